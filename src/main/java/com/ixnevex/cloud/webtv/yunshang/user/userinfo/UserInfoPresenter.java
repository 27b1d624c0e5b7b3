/*
 * Sits between UserInfoActivity and UserInfoModel. The request methods forward their arguments
 * unchanged to the model it creates in its constructor. Each on-callback the model fires is passed
 * to the show method of the same kind on the activity. Apart from these two references, it keeps
 * no state.
 */
package com.ixnevex.cloud.webtv.yunshang.user.userinfo;

import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

public class UserInfoPresenter implements UserInfoContract.Presenter {

    /**
     * Holds the concrete activity; every show call below goes to it.
     */
    private UserInfoActivity view;
    private UserInfoModel model;

    public UserInfoPresenter(UserInfoActivity view) {
        this.view = view;
        // Passing this before the constructor finishes is harmless because the model's constructor
        // only stores the reference.
        model = new UserInfoModel(this);
    }

    @Override
    public void uploadHead(String base64) {
        // The model reads the user name itself, so only the encoded image text is passed here.
        model.uploadHead(base64);
    }

    @Override
    public void editUserInfo(String logo, String email, String nickName) {
        model.editUserInfo(logo, email, nickName);
    }

    @Override
    public void loadUserInfo(String name) {
        // Whatever name is given here is sent as the username query parameter.
        model.loadUserInfo(name);
    }

    @Override
    public void onUploadError(String message) {
        view.showUploadError(message);
    }

    @Override
    public void onEditError(String message) {
        view.showEditError(message);
    }

    @Override
    public void onUploadSuccess() {
        view.showUploadSuccess();
    }

    @Override
    public void onEditSuccess() {
        view.showEditSuccess();
    }

    @Override
    public void onUserInfoLoaded(UserInfoBean bean) {
        view.showUserInfo(bean);
    }

    @Override
    public void onFetchError(String message) {
        view.showFetchError(message);
    }
}
