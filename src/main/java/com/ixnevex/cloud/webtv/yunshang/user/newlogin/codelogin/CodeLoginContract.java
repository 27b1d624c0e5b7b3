/*
 * Links the code-login fragment and its presenter: the fragment calls sendCode and checkUserExist,
 * and the presenter answers through the view callbacks for code sending, login or registration,
 * and profile fetching.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.codelogin;

import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

public interface CodeLoginContract {
    interface CodeLoginView {
        // code
        void onCodeSendFailed(String errorMessage);
        void onCodeSent();

        // login
        void onLoginFailed(String errorMessage);
        void onNewUserRegister();

        // fetch user
        void onUserInfoFailed(String errorMessage);
        void onLoginSuccess(UserInfoBean userInfoBean);
    }

    interface CodeLoginPresenter {
        void sendCode(String username);
        void checkUserExist(String username, String code);
    }
}
