/*
 * Pairs the binding screen's callbacks with the presenter that sends the captcha and submits the
 * binding. showError serves captcha failures and showBindError serves bind failures.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.wxlogin.binding;

import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

/**
 * 微信绑定模块 MVP 契约接口
 */
public interface BindingContract {

    /** 绑定流程 View */
    interface BindingView {
        void showError(String message);

        void showBindError(String message);

        void onCaptchaSent();

        void onBindSuccess(UserInfoBean bean);
    }

    /** 绑定过程 Presenter */
    interface BindingPresenter {

        void sendCaptcha(String phone);

        void bindAccount(String uid, String username, String phone, String code,
                         String inviteCode, String gender, String headImg);
    }
}
