/*
 * Declares the three roles of the WeChat login module: WxAuthView receives presenter results,
 * LoginPresenter starts the login from an openid, and WxLoginView is the outer screen that
 * receives the final outcome.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.wxlogin;

import android.app.Activity;

import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

import java.util.Map;

/**
 * 微信登录模块 MVP 契约接口
 */
public interface WxLoginContract {

    /** 微信授权回调 View */
    interface WxAuthView {
        void startWeChatAuth(Activity activity);

        void showError(String message);

        void requireBinding(String openId);

        void showUserInfo(UserInfoBean userInfoBean);
    }

    /** 登录流程 Presenter */
    interface LoginPresenter {
        void loginByOpenId(String openId);
    }

    /** 登录结果 View（对外） */
    interface WxLoginView {
        void showError(String message);

        void onNeedBinding(Map<String, String> platformInfo, String uid);

        void onUserInfoLoaded(UserInfoBean userInfoBean);
    }
}
