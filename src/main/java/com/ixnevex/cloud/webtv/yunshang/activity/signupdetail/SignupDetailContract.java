/*
 * Defines the signup-detail contract: the presenter submits a signup form and fetches an upload
 * token, and reports each outcome through the View2 callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.signupdetail;

import java.util.HashMap;

public interface SignupDetailContract {

    interface View2 {

        void showSubmitSuccess();

        void showSubmitError();

        void showTokenError();

        void setToken(String token);

        void displayLoading();
    }

    interface Presenter {

        void showLoading();

        void submitSignUp(String id, HashMap<String, String> map);

        void getToken();
    }

}
