/*
 * Connects RegisterActivity to RegisterModel. User actions go to the model that the constructor
 * creates, and the model's results become view calls. Each error callback passes only its message
 * to the view. The constructor builds the model's Handler, so it must run on a looper thread.
 */
package com.ixnevex.cloud.webtv.yunshang.user.register;

import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;

public class RegisterPresenter implements RegisterContract.RegisterPresenterContract {
    private RegisterActivity view;
    private RegisterModel model;

    RegisterPresenter(RegisterActivity activity) {
        this.view = activity;
        this.model = new RegisterModel(this);
    }

    @Override
    public void requestCaptcha(String phone) {
        model.requestCaptcha(phone);
    }

    @Override
    public void registerMobile(String phone, String pwd, String name, String captcha, String code) {
        model.registerMobile(phone, pwd, name, captcha, code);
    }

    @Override
    public void onCaptchaError(int errorCode, String msg) {
        view.showCaptchaError(msg);
    }

    @Override
    public void showMessage(String msg) {
        view.showMessage(msg);
    }

    @Override
    public void onRegisterError(int errorCode, String msg) {
        view.showRegisterError(msg);
    }

    @Override
    public void onRegisterSuccess(UserBean user) {
        view.showUserInfo(user);
    }
}
