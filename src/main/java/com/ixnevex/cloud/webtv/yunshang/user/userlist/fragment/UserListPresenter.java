/*
 * Connects UserListFragment to UserListModel. List loads and follow actions go straight to the
 * model created in the constructor, and the model's callbacks are passed on to the fragment. The
 * only callback that makes a choice is onLoadError, which picks the fragment method from a numeric
 * code. Follow and unfollow results keep the ImageView and int they started with.
 */
package com.ixnevex.cloud.webtv.yunshang.user.userlist.fragment;

import android.widget.ImageView;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public class UserListPresenter implements UserListContract.Presenter {

    /**
     * Holds the concrete fragment; every result and error is delivered to it.
     */
    private UserListFragment view;
    private UserListModel model;

    public UserListPresenter(UserListFragment view) {
        this.view = view;
        // Safe to pass this here because the model's constructor only stores it.
        model = new UserListModel(this);
    }

    @Override
    public void loadFansList() {
        model.loadFansList();
    }

    @Override
    public void loadFollowList() {
        model.loadFollowList();
    }

    // 0: request failed, 1: server answered with an error code
    @Override
    public void onLoadError(int code, String message) {
        // For example, a transport failure arrives as (0, message) and calls showNetworkError,
        // while a server reply with code 500 arrives as (1, the LoginManager text for 500) and
        // calls showError.
        switch (code) {
            case 0:
                view.showNetworkError(message);
                break;
            case 1:
                view.showError(message);
                break;
            // Any other code is dropped, so the fragment shows nothing for it.
            default:
                break;
        }
    }

    @Override
    public void showUsers(List<CircleHomeBean.User> users) {
        view.showUsers(users);
    }

    @Override
    public void followUser(String targetUser, ImageView tag, int type) {
        // The int is named type here and position in the model; on the shown path it is only
        // carried back to the fragment and never read.
        model.followUser(targetUser, tag, type);
    }

    @Override
    public void unfollowUser(String targetUser, ImageView tag, int type) {
        model.unfollowUser(targetUser, tag, type);
    }

    @Override
    public void onFollowSuccess(String targetUser, ImageView tag, int type) {
        // Passes on whatever user name the model reports, together with the original ImageView and
        // int.
        view.onFollowSuccess(targetUser, tag, type);
    }

    @Override
    public void onUnfollowSuccess(String targetUser, ImageView tag, int type) {
        view.onUnfollowSuccess(targetUser, tag, type);
    }

    @Override
    public void onFollowFailed(String message) {
        // The message is either LoginManager text for a server code or the model's transport-error
        // text, and it is passed to the fragment without change.
        view.onFollowFailed(message);
    }

    @Override
    public void onUnfollowFailed(String message) {
        view.onUnfollowFailed(message);
    }
}
