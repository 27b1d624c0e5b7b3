/*
 * Groups the invite-sharing actions used by the share screens: QR rendering, SMS invite, platform
 * share and copying the invite code. The constructor draws a QR code from the share link cached in
 * AppContext. It also asks the app-wide utils ShareHelper for a fresh link and writes the result
 * back to the same key, so later helpers draw the newer link. The cancelled flag, set by cancel()
 * when the owning activity is destroyed, makes later permission and link callbacks return without
 * action.
 */
package com.ixnevex.cloud.webtv.yunshang.user.share;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.utils.PermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import es.dmoral.toasty.Toasty;

public class ShareHelper {
    private Activity activity;

    /**
     * One-way flag; once set it is never cleared, so a helper cannot be reused after cancel().
     */
    private boolean cancelled = false;

    public ShareHelper(Activity context, int qrSize, ImageView imageView) {
        activity = context;
        // The caller passes dp; after this line the parameter holds the pixel size used for both
        // QR dimensions.
        qrSize = StringUtils.dip2px(activity, qrSize);
        String shareUrl = (String) AppContext.getInstance().getValue("");
        // With no cached link, no QR is drawn, and the view stays as it was even after the fetch
        // below succeeds.
        if (StringUtils.isNotEmpty(shareUrl)) {
            Bitmap mBitmap = CodeUtils.createImage(shareUrl.trim(), qrSize, qrSize, null);
            // A null imageView is allowed (ShareHome passes null), in which case the bitmap is
            // built and then discarded.
            if (imageView != null) {
                imageView.setImageBitmap(mBitmap);
            }
        }
        String username = (String) AppContext.getInstance().getValue("userName");
        // The fetched link is only cached here; it does not redraw the QR in this instance.
        com.ixnevex.cloud.webtv.yunshang.utils.ShareHelper.getInstance().fetchShareUrl(username, 21, new com.ixnevex.cloud.webtv.yunshang.utils.ShareHelper.ShareLinkCallback() {
            @Override
            public void onShareLinkReady(boolean succeed, String shareLink) {
                if (succeed) {
                    // Failed fetches leave the previously cached link in place.
                    AppContext.getInstance().put("", shareLink);
                }
            }
        });
    }

    /**
     * Fetches a fresh share link each time and opens the SMS composer with the invite text and
     * link. If the fetch fails, a toast is shown instead.
     */
    public void shareBySms() {
        // The flag is checked only before the fetch starts, not when its callback arrives.
        if (cancelled) {
            return;
        }
        String username = (String) AppContext.getInstance().getValue("userName");
        com.ixnevex.cloud.webtv.yunshang.utils.ShareHelper.getInstance().fetchShareUrl(username, 21, new com.ixnevex.cloud.webtv.yunshang.utils.ShareHelper.ShareLinkCallback() {
            @Override
            public void onShareLinkReady(boolean succeed, String shareLink) {
                if (succeed) {
                    Uri smsToUri = Uri.parse("smsto:");
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
                    sendIntent.putExtra("sms_body", "身边人，身边事，本地人自己的手机APP!\n立刻点击下载，来\"" + activity.getString(R.string.app_name)+""+shareLink);
                    sendIntent.setType("vnd.android-dir/mms-sms");// 为短信内容类型
                    // Started for result with request code 1002; no handling of that result is
                    // done in this class.
                    activity.startActivityForResult(sendIntent, 1002);
                } else {
                    Toasty.a(activity, "当前分享链接异常！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Storage permission is requested first; only after it is granted is the share passed to the
     * utils ShareHelper, with the platform string, the invite title and the description.
     */
    public void shareByImage(final String platform) {
        PermissionUtils.requestPermission(activity, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                // Permission results can arrive after the activity is destroyed, so both branches
                // check the flag first.
                if (cancelled) {
                    return;
                }
                String username = (String) AppContext.getInstance().getValue("userName");
                com.ixnevex.cloud.webtv.yunshang.utils.ShareHelper.getInstance().shareNewsToPlatform(platform, username, 21,
                        "立刻点击下载，来\"" + activity.getString(R.string.app_name)+"",
                        "身边人，身边事，本地人自己的手机APP!",
                        null, activity);
            }

            @Override
            public void onDenied() {
                if (cancelled) {
                    return;
                }
                PermissionUtils.showPermissionDeniedDialog(activity);
            }
        });
    }

    /**
     * Copies the stored invite code to the clipboard under the label "share_code_copy". This works
     * even after cancel(), because it makes no asynchronous call.
     */
    public void copyShareCode() {
        String shareCode = (String)AppContext.getInstance().getValue("code");
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("share_code_copy", shareCode));
        Toast.makeText(activity,"",Toast.LENGTH_SHORT).show();
    }


    public void cancel() {
        cancelled = true;
    }
}
