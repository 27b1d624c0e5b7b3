/*
 * Declares the three roles of the circle user-centre screen. The presenter forwards user actions
 * to the model, and the model reports each result back through presenter callbacks. The presenter
 * then calls the matching view method. Every model method is asynchronous and returns nothing, so
 * results reach the view only through these callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.usercenter;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleUCenterBean;

import java.util.List;

public interface UserCenterContract {

    /**
     * Display side. Each result of a request has its own success or failure method, and mail
     * permission is reduced to allowed or denied with a message.
     */
    interface UserView{
        void showUserCenter(CircleUCenterBean userBean);

        void showUserCenterFailed(String errorMsg);

        void showUserTopics(List<CircleHomeBean> data);

        void showUserCenterError(String errorMsg);

        void showLoadMoreError(String errorMsg);

        void showNoMoreTopics(String msg);

        void showFollowSuccess(String msg);

        void showFollowFailed(String msg);

        void showUnfollowSuccess(String msg);

        void showUnfollowFailed(String msg);

        void showBlockSuccess(String msg);

        void showBlockFailed(String msg);

        void showUnblockSuccess(String msg);

        void showUnblockFailed(String msg);

        void showMailAllowed();

        void showMailDenied(String msg);
    }

    /**
     * Network side. dstUserName or dstUsername names the target user, and lastTopicId is the
     * paging cursor for the topic lists.
     */
    interface UserModel{
        void loadUserCenter(String username, String dstUserName, String lastTopicId);

        void loadUserTopics(String username, String dstUserName, String lastTopicId);

        void follow(String dstUsername);

        void unfollow(String dstUsername);

        void blockUser(String dstUsername);

        void unblockUser(String dstUsername);

        void checkMailPermit(String dstUsername);
    }

    /**
     * Holds both the entry points the view calls and the callbacks the model calls. followUser and
     * unfollowUser go to the model's follow and unfollow.
     */
    interface UserPresenter{
        void loadUserCenter(String username, String dstUserName, String lastTopicId);

        void loadUserTopics(String username, String dstUserName, String lastTopicId);

        void blockUser(String dstUsername);

        void unblockUser(String dstUsername);

        void showUserCenter(CircleUCenterBean userBean);

        void showUserTopics(List<CircleHomeBean> data);

        /**
         * The int picks which view error method runs. In UserPresenterImpl, 0 to 3 map to
         * user-centre error, user-centre failed, load-more error and no more topics.
         */
        void dispatchLoadError(int i, String errorMsg);

        /**
         * In UserPresenterImpl, 0 means denied with the message in s, and 1 means allowed.
         */
        void dispatchMailPermit(int i, String s);

        void followUser(String userHashcode);

        void unfollowUser(String userHashcode);

        void onFollowSuccess(String msg);

        void onFollowFailed(String errorMsg);

        void onUnfollowSuccess(String msg);

        void onUnfollowFailed(String errorMsg);

        void onBlockSuccess(String msg);

        void onBlockFailed(String errorMsg);

        void onUnblockSuccess(String msg);

        void onUnblockFailed(String errorMsg);

        void checkMailPermit(String dstUsername);
    }
}
