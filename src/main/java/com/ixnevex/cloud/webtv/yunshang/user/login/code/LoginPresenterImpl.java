/*
 * Relays calls between LoginCodeActivity and LoginModelImpl without changing any argument: each
 * request method passes straight to the model, and each success or error callback passes straight
 * to the activity. The constructor builds the model with this presenter, so the model and
 * presenter reference each other, and both fields are set only there. Nothing checks inputs, so
 * null or empty strings reach the model as given.
 */
package com.ixnevex.cloud.webtv.yunshang.user.login.code;

import com.ixnevex.cloud.webtv.yunshang.entity.LoginFirstBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

public class LoginPresenterImpl implements LoginContract.LoginPresenter {
    private LoginCodeActivity activity;
    private LoginModelImpl model;

    public LoginPresenterImpl(LoginCodeActivity activity) {
        this.activity = activity;
        // The activity is assigned first, so any callback the model makes back through this
        // presenter finds it already set.
        model = new LoginModelImpl(this);
    }

    @Override
    public void requestCode(String phoneNum) {
        model.requestCode(phoneNum);
    }

    @Override
    public void login(String phoneNum, String code, String nickName, String inviteCode, String password) {
        model.login(phoneNum, code, nickName, inviteCode, password);
    }

    @Override
    public void requestUserInfo(String username) {
        model.requestUserInfo(username);
    }

    @Override
    public void checkUserExist(String phoneNum) {
        model.checkUserExist(phoneNum);
    }

    @Override
    public void onCodeSent(String result) {
        activity.onCodeSent(result);
    }

    @Override
    public void onCodeError(String error) {
        activity.onCodeError(error);
    }

    @Override
    public void onUserExistResult(LoginFirstBean loginFirstBean) {
        activity.onUserExistResult(loginFirstBean);
    }

    @Override
    public void onLoginError(String message) {
        activity.onLoginError(message);
    }

    @Override
    public void onLoginSuccess(UserBean userBean) {
        activity.onLoginSuccess(userBean);
    }

    @Override
    public void onUserInfoSuccess(UserInfoBean userInfoBean) {
        activity.onUserInfoSuccess(userInfoBean);
    }

    @Override
    public void onUserInfoError(String error) {
        activity.onUserInfoError(error);
    }

    @Override
    public void onUserExistError(String error) {
        activity.onUserExistError(error);
    }

    /**
     * This is the only request with no outcome callback, so whatever the model does with the scene
     * is not reported back.
     */
    @Override
    public void remindScene(String scene) {
        model.remindScene(scene);
    }
}
