/*
 * Defines the two sides of the login screen: the view receives success or failure callbacks, and
 * the presenter takes the login request.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.normallogin;

import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

/**
 * MVP契约接口
 */
public interface LoginContract {
    interface LoginView {
        void onLoginSuccess(UserInfoBean user);

        void onLoginFailed(String errorMessage);
    }

    interface LoginPresenter {
        void login(String username, String password);
    }
}
