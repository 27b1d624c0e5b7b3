/*
 * Connects CircleUserActivity with UserModelImpl for the user-centre screen. Action methods
 * forward straight to the model. The model's callbacks forward straight to the matching view
 * method, apart from dispatchLoadError and dispatchMailPermit, which pick the view method from an
 * int code.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.usercenter;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleUCenterBean;

import java.util.List;

/**
 * Holds the concrete activity rather than the UserView interface, and creates its own model in the
 * constructor.
 */
public class UserPresenterImpl implements UserCenterContract.UserPresenter {

    private CircleUserActivity view;
    private UserModelImpl model;

    /**
     * The model receives this presenter before any request can be made, so every callback has a
     * target.
     */
    public UserPresenterImpl(CircleUserActivity view) {
        this.view = view;
        this.model = new UserModelImpl(this);
    }

    @Override
    public void loadUserCenter(String username, String dstUserName, String lastTopicId) {
        model.loadUserCenter(username, dstUserName, lastTopicId);
    }

    @Override
    public void loadUserTopics(String username, String dstUserName, String lastTopicId) {
        model.loadUserTopics(username, dstUserName, lastTopicId);
    }

    @Override
    public void blockUser(String dstUsername) {
        model.blockUser(dstUsername);
    }

    @Override
    public void unblockUser(String dstUsername) {
        model.unblockUser(dstUsername);
    }

    @Override
    public void showUserCenter(CircleUCenterBean userBean) {
        view.showUserCenter(userBean);
    }

    @Override
    public void showUserTopics(List<CircleHomeBean> data) {
        view.showUserTopics(data);
    }

    /**
     * Codes 0 and 1 come from the profile load (network failure and non-200 code), and 2 and 3
     * from topic paging (any failure and an empty page). Any other code makes no view call.
     */
    @Override
    public void dispatchLoadError(int i, String errorMsg) {
        switch (i) {
            case 0:
                view.showUserCenterError(errorMsg);
                break;
            case 1:
                view.showUserCenterFailed(errorMsg);
                break;
            case 2:
                view.showLoadMoreError(errorMsg);
                break;
            case 3:
                view.showNoMoreTopics(errorMsg);
                break;
        }
    }

    /**
     * The argument is passed as the model's dstUsername without change.
     */
    @Override
    public void followUser(String userHashcode) {
        model.follow(userHashcode);
    }

    @Override
    public void unfollowUser(String userHashcode) {
        model.unfollow(userHashcode);
    }

    @Override
    public void onFollowSuccess(String msg) {
        view.showFollowSuccess(msg);
    }

    @Override
    public void onFollowFailed(String errorMsg) {
        view.showFollowFailed(errorMsg);
    }

    @Override
    public void onUnfollowSuccess(String msg) {
        view.showUnfollowSuccess(msg);
    }

    @Override
    public void onUnfollowFailed(String errorMsg) {
        view.showUnfollowFailed(errorMsg);
    }

    @Override
    public void onBlockSuccess(String msg) {
        view.showBlockSuccess(msg);
    }

    @Override
    public void onBlockFailed(String errorMsg) {
        view.showBlockFailed(errorMsg);
    }

    @Override
    public void onUnblockSuccess(String msg) {
        view.showUnblockSuccess(msg);
    }

    @Override
    public void onUnblockFailed(String errorMsg) {
        view.showUnblockFailed(errorMsg);
    }

    @Override
    public void checkMailPermit(String dstUsername) {
        model.checkMailPermit(dstUsername);
    }

    /**
     * Code 0 shows the denial text, and code 1 shows the allowed state and ignores s. Any other
     * value makes no view call.
     */
    @Override
    public void dispatchMailPermit(int i, String s) {
        switch (i) {
            case 0:
                view.showMailDenied(s);
                break;
            case 1:
                view.showMailAllowed();
                break;
        }
    }
}
