/*
 * Bridges the Umeng WeChat SDK to the login presenter and back to the outer WxLoginView.
 * startWeChatAuth requests platform info, and the completion callback saves the returned map and
 * passes its uid to loginByOpenId. Presenter results come back through the WxAuthView overrides
 * and are forwarded to the outer view, with the saved map attached to binding requests.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.wxlogin;

import android.app.Activity;

import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 微信授权辅助类
 * <p>
 * 封装微信授权流程中的 SDK 调用与结果回调。
 */
public class WxAuthHelper implements WxLoginContract.WxAuthView {

    /**
     * Set in onComplete before loginByOpenId starts, so it is already filled when requireBinding
     * forwards it.
     */
    private Map<String, String> platformInfo;
    private WxLoginContract.LoginPresenter presenter;
    private WxLoginContract.WxLoginView view;

    public WxAuthHelper(WxLoginContract.WxLoginView view) {
        this.view = view;
        // The presenter is given this helper as its view, so its callbacks return through the
        // overrides below.
        this.presenter = new LoginPresenterImpl(this);
    }

    @Override
    public void startWeChatAuth(Activity activity) {
        UMAuthListener authListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {}

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                WxAuthHelper.this.platformInfo = data;
                presenter.loginByOpenId(data.get("uid"));
            }

            @Override
            public void onError(SHARE_MEDIA platform, int errorCode, Throwable t) {
                view.showError("");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {}
        };
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, authListener);
    }

    @Override
    public void showError(String message) {
        view.showError(message);
    }

    @Override
    public void requireBinding(String openId) {
        view.onNeedBinding(this.platformInfo, openId);
    }

    @Override
    public void showUserInfo(UserInfoBean userInfoBean) {
        view.onUserInfoLoaded(userInfoBean);
    }
}
