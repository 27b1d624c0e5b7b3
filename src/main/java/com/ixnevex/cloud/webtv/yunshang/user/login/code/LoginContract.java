/*
 * Declares the login flow as three interfaces: a model that issues requests, a presenter that
 * mirrors those requests and also receives their outcomes, and a view that gets the outcomes. Four
 * of the requests each have a success and an error callback on both the presenter and the view;
 * remindScene has neither.
 */
package com.ixnevex.cloud.webtv.yunshang.user.login.code;

import com.ixnevex.cloud.webtv.yunshang.entity.LoginFirstBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

public interface LoginContract {

    /**
     * Every request returns void, so its outcome can only come back through callbacks such as the
     * presenter's on... methods.
     */
    interface LoginModel {
        void requestCode(String phoneNum);

        void login(String phoneNum, String code, String nickName, String inviteCode, String password);

        void requestUserInfo(String username);

        void checkUserExist(String phoneNum);

        void remindScene(String scene);
    }

    interface LoginPresenter {
        void requestCode(String phoneNum);

        void login(String phoneNum, String code, String nickName, String inviteCode, String password);

        void requestUserInfo(String username);

        void checkUserExist(String phoneNum);

        void onCodeSent(String result);

        void onCodeError(String error);

        void onUserExistError(String errorMessage);

        void onLoginError(String message);

        void onUserInfoError(String message);

        void onUserExistResult(LoginFirstBean loginFirstBean);

        void onLoginSuccess(UserBean userBean);

        void onUserInfoSuccess(UserInfoBean userInfoBean);

        void remindScene(String scene);
    }

    /**
     * The same eight callbacks as the presenter, without any request methods.
     */
    interface LoginView {
        void onCodeSent(String result);

        void onCodeError(String error);

        void onUserExistError(String errorMessage);

        void onUserExistResult(LoginFirstBean loginFirstBean);

        void onLoginError(String message);

        void onLoginSuccess(UserBean userBean);

        void onUserInfoError(String message);

        void onUserInfoSuccess(UserInfoBean userInfoBean);
    }
}
