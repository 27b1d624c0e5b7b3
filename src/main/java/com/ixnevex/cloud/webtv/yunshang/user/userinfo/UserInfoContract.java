/*
 * Declares the three roles of the user-profile screen: Model sends the upload, edit and load
 * requests, Presenter forwards them and receives each outcome through its on-callbacks, and View2
 * shows the results. In the shown presenter, each Presenter callback calls the View2 show method
 * of the same kind, for example onEditError calls showEditError.
 */
package com.ixnevex.cloud.webtv.yunshang.user.userinfo;

import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

public interface UserInfoContract {

    interface View2 {

        void showUserInfo(UserInfoBean bean);

        void showUploadError(String message);

        void showEditError(String message);

        void showFetchError(String message);

        void showUploadSuccess();

        void showEditSuccess();
    }

    interface Model {

        /**
         * The presenter passes its base64 argument straight to this parameter, so the value is
         * whatever encoded text the caller built.
         */
        void uploadHead(String file);

        void editUserInfo(String logo, String email, String nickName);

        void loadUserInfo(String userName);
    }

    interface Presenter {

        void uploadHead(String base64);

        void editUserInfo(String logo, String email, String nickName);

        void loadUserInfo(String name);

        void onUploadError(String message);

        void onEditError(String message);

        void onFetchError(String message);

        void onUploadSuccess();

        void onEditSuccess();

        void onUserInfoLoaded(UserInfoBean bean);
    }
}
