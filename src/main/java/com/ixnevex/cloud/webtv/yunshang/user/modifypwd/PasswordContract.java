/*
 * Declares the interfaces for the password change screen: calls into the presenter, the model's
 * two network operations, and result callbacks for a view.
 */
package com.ixnevex.cloud.webtv.yunshang.user.modifypwd;

import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;

public interface PasswordContract {

    interface PasswordView {

        void showCaptchaSent(String message);

        void showChangeResult(String userName, String password, String captcha);

        void showSuccess(String message);

        void showError(String message);

        void showFailure(String message);

        void showUser(UserBean bean);
    }

    /**
     * Implemented by PasswordModelImpl, which runs both calls on background threads and reports
     * back asynchronously.
     */
    interface PasswordModel {

        void requestCaptcha(String phoneNumber);

        void changePassword(String userName, String password, String captcha);
    }

    interface PasswordResultView {

        void showCaptchaSent(String message);

        void showSuccess(String message);

        void showError(String message);

        void showUser(UserBean bean);
    }

}
