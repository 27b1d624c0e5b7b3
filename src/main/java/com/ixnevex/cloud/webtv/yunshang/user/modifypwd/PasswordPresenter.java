/*
 * Connects ModifyActivity to PasswordModelImpl. The two request methods start model calls, and the
 * remaining methods are called by the model's handler and forward to activity methods.
 */
package com.ixnevex.cloud.webtv.yunshang.user.modifypwd;

import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;

public class PasswordPresenter implements PasswordContract.PasswordView {

    private ModifyActivity activity;
    private PasswordModelImpl model;

    public PasswordPresenter(ModifyActivity activity) {
        this.activity = activity;
        this.model = new PasswordModelImpl(this);
    }

    @Override
    public void showCaptchaSent(String message) {
        // The argument is passed on as the phone number for the captcha request.
        model.requestCaptcha(message);
    }

    @Override
    public void showChangeResult(String userName, String password, String captcha) {
        model.changePassword(userName, password, captcha);
    }

    @Override
    public void showSuccess(String message) {
        activity.showCaptchaSent(message);
    }

    @Override
    public void showError(String message) {
        activity.showSuccess(message);
    }

    /**
     * Called when the password change reply has code 200, with the user data from that reply.
     */
    @Override
    public void showUser(UserBean bean) {
        activity.showUser(bean);
    }

    @Override
    public void showFailure(String message) {
        activity.showError(message);
    }
}
