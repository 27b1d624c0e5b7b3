/*
 * Declares the roles of the user-list fragment: Model loads the fans list or the follow list and
 * sends follow and unfollow requests, Presenter forwards those requests and receives their
 * outcomes, and View2 displays them. Follow and unfollow carry an ImageView and an int from the
 * request through the model and presenter back to the view's success callbacks. Load failures
 * reach the presenter as a numeric code plus message, and View2 has one display method for each of
 * the two codes the presenter handles.
 */
package com.ixnevex.cloud.webtv.yunshang.user.userlist.fragment;

import android.widget.ImageView;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public interface UserListContract {

    interface View2 {

        void showUsers(List<CircleHomeBean.User> users);

        void showError(String message);

        /**
         * Gets back the same ImageView and int that were handed to followUser.
         */
        void onFollowSuccess(String targetUser, ImageView tag, int type);

        void showNetworkError(String message);

        void onUnfollowSuccess(String targetUser, ImageView tag, int type);

        void onFollowFailed(String message);

        void onUnfollowFailed(String message);
    }

    interface Model {

        void loadFansList();

        void followUser(String targetUser, ImageView tag, int type);

        void loadFollowList();

        void unfollowUser(String targetUser, ImageView tag, int type);
    }

    interface Presenter {

        void loadFansList();

        void showUsers(List<CircleHomeBean.User> users);

        void onFollowFailed(String message);

        void followUser(String targetUser, ImageView tag, int type);

        /**
         * The code selects which view method shows the message; the presenter handles 0 and 1.
         */
        void onLoadError(int code, String message);

        void loadFollowList();

        void onUnfollowFailed(String message);

        void unfollowUser(String targetUser, ImageView tag, int type);

        void onFollowSuccess(String targetUser, ImageView tag, int type);

        void onUnfollowSuccess(String targetUser, ImageView tag, int type);
    }
}
