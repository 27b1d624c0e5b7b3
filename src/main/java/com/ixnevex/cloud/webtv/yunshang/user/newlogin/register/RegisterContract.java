/*
 * Defines the registration screen's presenter requests and view callbacks: captcha results go to
 * onCaptchaSent or showError, and registration results go to onRegisterSuccess or
 * onRegisterFailed.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.register;

import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

/**
 * MVP契约接口
 */
public interface RegisterContract {
    interface RegisterView {
        void onCaptchaSent();

        void showError(String errorMessage);

        void onRegisterSuccess(UserInfoBean user);

        void onRegisterFailed(String errorMessage);
    }

    interface RegisterPresenter {
        void sendCaptcha(String phoneNumber);

        void register(String phoneNumber, String hashedPassword, String nickname, String captcha, String inviteCode);
    }
}
