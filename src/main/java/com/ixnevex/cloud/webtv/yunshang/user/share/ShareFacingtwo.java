/*
 * Shows a face-to-face invite screen. It displays the user's avatar, nickname and invite code,
 * plus a QR code that ShareHelper draws into qrimg. The share buttons call into one ShareHelper
 * created during setup. On destroy that helper is cancelled so that its late callbacks do nothing.
 */
package com.ixnevex.cloud.webtv.yunshang.user.share;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;

/**
 * Reached by the route name "share_Facingtwo"; the "login" interceptor runs before the screen
 * opens.
 */
@Route(value = "share_Facingtwo", interceptors = "login")
public class ShareFacingtwo extends BaseActivity {
    @BindView(R.id.userImg)
    ImageView userImg;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.describe2)
    TextView describe2;
    @BindView(R.id.share_code)
    TextView share_code;
    @BindView(R.id.qrimg)
    ImageView qrimg;
    private ShareHelper shareHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_qrcode);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so older devices keep the default status
        // bar; the white bar with dark icons is applied only from 23 up.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xffffffff);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The binding must happen before initViews, because the @BindView fields are null until
        // then.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        describe2.setText("立刻扫码，我在"+ getString(R.string.app_name)+"");
        String headicon = (String) AppContext.getInstance().getValue("headicon");
        // The avatar is cropped to a circle, and the default head image is shown if loading fails.
        Glide.with(this).load(headicon).apply(new RequestOptions().centerCrop().error(R.drawable.comment_head_default).circleCrop()).into(this.userImg);
        String code = (String) AppContext.getInstance().getValue("code");
        share_code.setText(code);
        String Nicheng = (String) AppContext.getInstance().getValue("nickName");
        username.setText(Nicheng);
        // A 200 dp QR size; the helper converts it to pixels and draws the cached share link into
        // qrimg, if one exists.
        shareHelper = new ShareHelper(this, 200,qrimg);
    }

    /**
     * Each button maps to one helper call; the Circle, WeChat and QQ buttons differ only in the
     * platform string passed to shareByImage.
     */
    @OnClick({R.id.back, R.id.share_circle, R.id.share_wechat, R.id.share_message, R.id.share_qq, R.id.share_code_copy})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back:
                finish();
                break;
            case R.id.share_circle:
                shareHelper.shareByImage("Circle");
                break;
            case R.id.share_wechat:
                shareHelper.shareByImage("");
                break;
            case R.id.share_message:
                shareHelper.shareBySms();
                break;
            case R.id.share_qq:
                shareHelper.shareByImage("QQ");
                break;
            case R.id.share_code_copy:
                shareHelper.copyShareCode();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy means any permission or link callback that fires
        // afterwards returns early instead of using the finished activity.
        shareHelper.cancel();
        super.onDestroy();
    }
}
