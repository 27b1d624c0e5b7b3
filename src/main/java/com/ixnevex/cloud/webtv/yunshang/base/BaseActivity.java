/*
 * Gives activities a shared base. On creation it can render the window in grey, records itself in
 * ContextHolder and AppActivityManager, reads the network type and requests portrait orientation.
 * On destruction it unregisters and cancels the requests tagged with it. Subclasses call its
 * helpers for navigation with transitions, progress and loading dialogs whose dismissal can cancel
 * OkHttpUtils requests by tag, toasts, login checks, LoadingLayout states, and keyboard show or
 * hide detection driven by layout changes. The keyboard listener list is static, so every instance
 * shares it.
 */
package com.ixnevex.cloud.webtv.yunshang.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppActivityManager;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;
import com.ixnevex.cloud.webtv.yunshang.utils.NetworkUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.PendingUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogger;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;
import okio.BufferedSink;
import okio.Okio;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity implements View.OnLayoutChangeListener {
    private Dialog dialog;
    private ProgressDialog uploadDialog;
    /**
     * Static, so one list serves all activities; it is null until the first addKeyboardListener
     * call creates it.
     */
    private static List<OnKeyboardListener> keyboardListeners;
    public int screenWidth = 0;
    /**
     * One third of the screen width; onLayoutChange counts a bottom-edge shift larger than this as
     * the keyboard opening or closing.
     */
    public int keyboardThreshold = 0;
    /**
     * Network type from NetworkUtils, stored by initDisplayType and tested by
     * isOrientationAllowed.
     */
    private int displayType;
    private Dialog tipDialog;
    /**
     * Holds only the most recent loading dialog; showing another replaces it, so
     * dismissProgressDialog reaches just the latest.
     */
    private LoadingDialog.Builder loadingDialog;
    private ProgressDialog progressDialog;

    public static final int TOAST_NORMAL = 1;
    public static final int TOAST_SUCCESS = 2;
    public static final int TOAST_ERROR = 3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int mHomeGray = 0;
        try {
            // A missing value or one that is not an Integer throws on the cast or unboxing,
            // leaving mHomeGray at 0.
            mHomeGray = (int) AppContext.getInstance().getValue("homeGray");
        } catch (Exception ex) {
            // 未设置时保持彩色显示
        }
        if (mHomeGray == 1) {
            Paint mPaint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            // Saturation 0 reduces every colour to its grey level; set as the decor view's
            // hardware-layer paint, the filter greys the whole window, children included.
            cm.setSaturation(0);
            mPaint.setColorFilter(new ColorMatrixColorFilter(cm));
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, mPaint);
        }
        // Done before the brought-to-front check, so even an instance that finishes at once
        // becomes the context showProgressDialog's cancel listener uses.
        ContextHolder.getOrCreateInstance().setContext(this);
        initDisplayType();

        // A new instance created for an intent that only brought an existing task to the front is
        // finished before registering with AppActivityManager; onDestroy still runs its removal
        // and request cancellation.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        screenWidth = size.x;
        // Example: a 1080-pixel-wide screen gives a threshold of 360, so the bottom edge must move
        // more than 360 pixels to count as the keyboard.
        keyboardThreshold = screenWidth / 3;
        AppActivityManager.getInstance().addActivity(this);
        // Portrait is requested on every release except API 26, where the declared orientation
        // stands.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppActivityManager.getInstance().removeActivity(this);
        // Cancels pending requests that were tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    public void navigateTo(Class<?> target) {
        // 1000 is the request code navigate reads as "no result wanted", and a null type falls
        // through to the move transition.
        navigate(target, null, null, 1000);
    }

    public void navigateForResult(Class<?> target, int requestCode) {
        navigate(target, null, null, requestCode);
    }

    public void navigateWithBundle(Class<?> target, Bundle bundle) {
        navigate(target, bundle, null, 1000);
    }

    public void navigateWithAnimation(Class<?> target, Bundle bundle, PendingUtils.PendingType type) {
        navigate(target, bundle, type, 1000);
    }

    public void navigateWithTransition(Class<?> target, PendingUtils.PendingType type) {
        navigate(target, null, type, 1000);
    }

    /**
     * 页面跳转
     *
     * @param target:目标Activity.class
     * @param bundle：传入参数
     * @param type：跳转动画
     * @param requestCode:为1000时不需要获取返回参数
     */
    public void navigate(Class<?> target, Bundle bundle, PendingUtils.PendingType type, int requestCode) {
        Intent intent = new Intent(this, target);
        if (bundle != null)
            intent.putExtras(bundle);
        // Null and MOVE both take the move branch at the end; ALPHA fades; any other type starts
        // with no custom animation.
        if (type != null && type != PendingUtils.PendingType.MOVE) {//淡入淡出或者透明度
            if (type == PendingUtils.PendingType.ALPHA) {//淡入淡出透明度
                // 1000 is the only code that starts without a result; any other value, 0 included,
                // goes through a ForResult variant.
                if (requestCode == 1000)
                    PendingUtils.startWithAlpha(this, intent);
                else
                    PendingUtils.startWithAlphaForResult(this, intent, requestCode);
            } else {//无动画
                if (requestCode == 1000)
                    startActivity(intent);
                else
                    startActivityForResult(intent, requestCode);
            }
        } else {//平移
            if (requestCode == 1000)
                PendingUtils.startWithMove(this, intent);
            else
                PendingUtils.startWithMoveForResult(this, intent, requestCode);
        }
    }

    public void showProgressDialog(String msg) {
        // Returns early while a dialog is showing, so repeated calls don't stack dialogs and the
        // first message stays.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(msg);
        progressDialog.show();

        // Cancels requests tagged with whatever context ContextHolder holds, which is set by the
        // onCreate of the most recently created BaseActivity.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                OkHttpUtils.getInstance().cancelTag(ContextHolder.getOrCreateInstance().getContext());
            }
        });
    }

    /**
     * 取消网络请求等待Dialog
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Dropped after dismissal so that setUploadProgress stops updating it; its dismiss
        // listener also cancels the upload's requests.
        if (uploadDialog != null) {
            uploadDialog.dismiss();
            uploadDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showLoadingDialog(String message) {
        loadingDialog = new LoadingDialog.Builder(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setTitle(message);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    public void showCancelableLoadingDialog() {
        loadingDialog = new LoadingDialog.Builder(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(true);
        // Fires on any dismissal, including one from dismissProgressDialog, so closing this dialog
        // always cancels requests tagged with this activity.
        loadingDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OkHttpUtils.getInstance().cancelTag(BaseActivity.this);
            }
        });
        loadingDialog.show();
    }

    /**
     * 主要用来显示上传文件的进度条loading
     *
     * @param tag 用来取消请求
     */
    public void showUploadDialog(final String tag) {
        // Replaces any earlier upload dialog; setUploadProgress and dismissProgressDialog act only
        // on the one created last.
        uploadDialog = new ProgressDialog(this);//进度条
        uploadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        uploadDialog.setMessage("上传中……");
        uploadDialog.setProgress(0);
        uploadDialog.setCancelable(false);
        uploadDialog.setCanceledOnTouchOutside(false);
        // The Cancel button dismisses first, which fires the dismiss listener below, so the tag is
        // cancelled on this path as on any other dismissal.
        uploadDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                uploadDialog.dismiss();
                OkHttpUtils.getInstance().cancelTag(tag);//取消网络请求
            }
        });
        uploadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OkHttpUtils.getInstance().cancelTag(tag);
            }
        });
        uploadDialog.show();
    }

    public void setUploadProgress(int progress) {
        // Does nothing before showUploadDialog or after dismissProgressDialog has cleared the
        // dialog; values follow ProgressDialog's default range of 0 to 100.
        if (uploadDialog != null) {
            uploadDialog.setProgress(progress);
        }
    }

    /** the comment to post; null after telling of an empty one or sending a signed-out user to log in */
    public String comment(EditText edit) {
        // Trimmed first, so input that is only whitespace counts as empty and gets the toast.
        String content = edit.getText().toString().trim();
        if (content.isEmpty()) {
            showToast("评论不能为空！", TOAST_ERROR);
        } else if (StringUtils.isEmpty((String) AppContext.getInstance().getValue("userName"))) {
            // A signed-out user is sent to login with no delay and null is returned, so callers
            // must check for null before posting.
            RouterUtils.goToLoginDelayed(this, 0);
        } else {
            return content;
        }
        return null;
    }

    /** runs the action once LoginManager finds the user logged in; else the toast and the login screen */
    public void afterLogin(final Runnable action) {
        // The action runs only on a positive result; onFailure is empty, so a failed check neither
        // runs the action nor shows anything.
        LoginManager.checkLogin(this, new LoginManager.LoginCallback() {
            @Override
            public void onResult(boolean isLogin) {
                if (isLogin) {
                    action.run();
                } else {
                    Toasty.a(BaseActivity.this, "尚未登录或登录已失效").show();
                    RouterUtils.goToLoginDelayed(BaseActivity.this, 0);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
            }
        });
    }

    /** a picked file (the picker's content:// link) copied into the cache under the given name; null if it can't be read */
    public static File copyPicked(Context context, Uri uri, String name) {
        File file = new File(context.getCacheDir(), name);
        // Try-with-resources closes both the stream and the file sink on success and on failure;
        // the sink truncates, so reusing a name overwrites the earlier cache file.
        try (InputStream in = context.getContentResolver().openInputStream(uri); BufferedSink out = Okio.buffer(Okio.sink(file))) {
            out.writeAll(Okio.source(in));
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    public void showToast(String msg, int type) {
        // Nothing is shown when StringUtils.isNotEmpty rejects the message.
        if (StringUtils.isNotEmpty(msg)) {
            switch (type) {
                case TOAST_NORMAL:
                    Toasty.a(this, msg).show();
                    break;
                case TOAST_SUCCESS:
                    Toasty.a(this, msg).show();
                    break;
                case TOAST_ERROR:
                    Toasty.a(this, msg).show();
                    break;
                default:
                    Toasty.a(this, msg).show();
                    break;
            }
        }
    }

    /*
     * 读取网络类型，返回是否允许屏幕横竖方向
     */
    public boolean initDisplayType() {
        // Also copied into ActionLogger's static networkType, so logging sees the type read at the
        // latest activity creation.
        displayType = NetworkUtils.getNetworkType(this);
        ActionLogger.networkType = displayType;
        return isOrientationAllowed();
    }

    public void hideKeyboard() {
        android.view.inputmethod.InputMethodManager mInputMethodManager = (android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard closes whichever view holds focus.
        mInputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /*
     * 是否允许屏幕横竖方向
     */
    public boolean isOrientationAllowed() {
        // 1 and 0 allow rotation; -1 and any other value deny it.
        if (displayType == 1) {
            return true;
        } else if (displayType == 0) {
            return true;
        } else if (displayType == -1) {
            return false;
        }
        return false;
    }

    public static int getViewLeft(View view) {
        return view.getLeft();
    }

    public static int getViewRight(View view) {
        return view.getRight();
    }

    public static int getViewTop(View view) {
        return view.getTop();
    }

    public static int getViewBottom(View view) {
        return view.getBottom();
    }

    /**
     * 显示错误界面
     *
     * @param errorInfo:显示错误信息
     * @param loadingLayout:布局
     */
    public void showErrorState(String errorInfo, LoadingLayout loadingLayout) {
        loadingLayout.b(errorInfo);
        loadingLayout.d("点击重试");
        loadingLayout.b(R.drawable.error_content);
        loadingLayout.setStatus(LoadingLayout.Error);
    }

    /**
     * 显示空白界面
     *
     * @param loadingLayout:布局
     */

    public void showEmptyState(LoadingLayout loadingLayout) {
        loadingLayout.a("暂无内容");
        loadingLayout.d("点击重试");
        loadingLayout.a(R.drawable.empty_comment);
        loadingLayout.setStatus(LoadingLayout.Empty);
    }

    public interface OnKeyboardListener {
        void onKeyboardShow();

        void onKeyboardHide();
    }

    public void addKeyboardListener(OnKeyboardListener listener) {
        // Created lazily on the first add.
        if (keyboardListeners == null) {
            synchronized (this) {
                if (keyboardListeners == null) {
                    keyboardListeners = new ArrayList<>();
                }
            }
        }
        keyboardListeners.add(listener);
    }

    public void removeKeyboardListener(OnKeyboardListener listener) {
        keyboardListeners.remove(listener);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // The zero checks skip layouts where either bottom is 0, such as the first pass. Example
        // with a threshold of 360: bottom falling from 1920 to 1200 is a 720-pixel shrink, so
        // listeners get onKeyboardShow; rising back to 1920 gives onKeyboardHide. A shift of 360
        // or less triggers neither.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)) {
            for (OnKeyboardListener listener : keyboardListeners) {
                listener.onKeyboardShow();
            }
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold)) {
            for (OnKeyboardListener listener : keyboardListeners) {
                listener.onKeyboardHide();
            }
        }
    }


    public void loadImage(ImageView imageView, String url, RequestOptions options) {
        // Glide.with(this) ties the load to this activity's lifecycle.
        Glide.with(this).load(url).apply(options).into(imageView);
    }
}
