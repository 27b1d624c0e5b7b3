/*
 * Runs a fixed setup order for subclass screens. It drops a brought-to-front instance and can grey
 * the window. It then sets the layout from getLayoutId, binds views with ButterKnife, sets up the
 * status bar through initImmersionBar, registers with AppContext, and calls initViews and then
 * initData. On destruction it releases the immersion bar, dismisses any loading dialog and
 * unregisters. It also offers loading dialog variants and hides the soft keyboard when a touch
 * goes down outside the focused EditText.
 */
package com.ixnevex.cloud.webtv.yunshang.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;

public abstract class NewBaseActivity extends AppCompatActivity {
    private ImmersionBar immersionBar;//用于设置状态栏
    private LoadingDialog.Builder loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before anything else, so a finished instance never inflates a layout or calls
        // the abstract hooks; onDestroy's null checks cover the fields left unset.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        int mHomeGray = (int) AppContext.getInstance().getValue("homeGray");
        if (mHomeGray == 1) {
            Paint mPaint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            mPaint.setColorFilter(new ColorMatrixColorFilter(cm));
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, mPaint);
        }
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the views ButterKnife looks up exist only
        // once the layout is inflated.
        ButterKnife.bind(this);
        immersionBar = ImmersionBar.a(this);
        initImmersionBar(immersionBar);
        AppContext.getInstance().addActivity(this);
        // initViews runs before initData, so data loading can rely on the views being bound and
        // set up.
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.g();
        }
        // Dismissed here so a dialog still showing is not left on a destroyed activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        AppContext.getInstance().removeActivity(this);
    }

    /**
     * 初始化沉浸式
     */
    protected abstract void initImmersionBar(ImmersionBar immersionBar);

    /**
     * 返回资源文件中的布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化view及其相关操作
     */
    protected abstract void initViews();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    protected void showToast2(String msg) {
        // Uses the application-wide AppContext instance rather than the activity as the toast's
        // context.
        Toast.makeText(AppContext.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void showDefaultLoadingDialog() {
        loadingDialog = new LoadingDialog.Builder(this, true);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    protected void showLoadingDialogWithMessage(String message) {
        loadingDialog = new LoadingDialog.Builder(this);
        loadingDialog.setTitle(message);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    protected void showLoadingDialogWithProgress(int theme) {
        loadingDialog = new LoadingDialog.Builder(this);
        loadingDialog.setTheme(theme);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    protected void showLoadingDialogWithTitle(String message, int theme) {
        loadingDialog = new LoadingDialog.Builder(this);
        loadingDialog.setTitle(message);
        loadingDialog.setTheme(theme);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void hideKeyboard(IBinder token) {
        // Null tokens and a missing input method service are both ignored.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 按下时若点在输入框外，则收起软键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A null focus is not an EditText, so isTouchOutsideEditText returns false and
            // getWindowToken is never called on null.
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] l = {0, 0};
            // Window coordinates of the field's top-left corner, the same frame as the coordinates
            // of the event the activity dispatches.
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // Bounds are strict, so a touch exactly on an edge counts as outside. Example: a field
            // at (100, 400) sized 500 by 120 spans x 100–600 and y 400–520; a down at (300, 450)
            // keeps the keyboard, one at (300, 700) hides it.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        // When the focused view is not an EditText, the keyboard is left as it is.
        return false;
    }
}
