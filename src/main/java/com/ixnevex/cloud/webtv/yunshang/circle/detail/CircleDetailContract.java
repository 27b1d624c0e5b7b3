/*
 * Declares the three roles of the circle detail screen and the calls between them. A user action
 * enters through a presenter method, which hands it to the model method of the same purpose. The
 * model answers later, asynchronously, through the presenter's on-prefixed callbacks. Each
 * callback is forwarded to the matching show method of the view. None of the request methods
 * return data; every outcome arrives only as a callback.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public interface CircleDetailContract {

    /**
     * Outcome sink for the screen, with one method per success or failure; message arguments may
     * be empty when the failure had no server code.
     */
    interface CircleDetailView {
        void showTopicInfo(CircleHomeBean topicBean);

        void showPostList(List<CircleHomeBean.PostList> postList);

        void showMailPermitFailed(String message);

        void showPostListError(String message);

        /**
         * In CircleDetailModelImpl, type is 1 when the post was created with an empty reply and 0
         * when a reply was given.
         */
        void showCreatePostSuccess(String message, int type);

        void showTopicError(String message);

        void showNetworkError(String message);

        void showFollowSuccess(String s);

        void showFollowError(String message);

        void showLoveError(String message);

        void showCancelLoveError(String message);

        void showCreatePostError(String s);

        void showDeletePostError(String s);

        void showDeleteTopicError(String s);

        void showMailPermitSuccess();

        void showLoveSuccess();

        void showCancelLoveSuccess();

        void showDeletePostSuccess();

        void showDeleteTopicSuccess();
    }

    interface CircleDetailPresenter {

        void loadTopicInfo(String topicId);

        /**
         * lastPostId is forwarded unchanged into the post list request.
         */
        void loadPostList(String topicId, String lastPostId);

        void onPostListLoaded(List<CircleHomeBean.PostList> postList);

        void onTopicLoaded(CircleHomeBean topicBean);

        /**
         * errorType selects the view method: 0 network, 1 topic, 2 post list, as switched in
         * CircleDetailPresenterImpl.
         */
        void onLoadFailed(int errorType, String message);

        void onFollowSuccess(String s);

        void onFollowError(String message);

        void onLoveSuccess();

        void onLoveError(String message);

        void onCancelLoveSuccess();

        void onCancelLoveError(String message);

        void createPost(String topicId, String content, String reply);

        void onPostCreated(String s, int type);

        void onCreatePostError(String message);

        void deletePost(String postId);

        void onDeletePostSuccess();

        void onDeletePostError(String s);

        void deleteTopic(String topicId);

        void onDeleteTopicSuccess();

        void onDeleteTopicError(String s);

        /**
         * The argument is the other user's name; the current user is taken from app state by the
         * model.
         */
        void mailPermit(String s);

        /**
         * type 1 means messaging is allowed; type 0 carries the reason it is not.
         */
        void onMailPermitResult(int type, String s);

        void followUser(String username);

        void loveTopic(String topicId);

        void cancelLove(String topicId);
    }

    /**
     * Each method starts one asynchronous request and returns at once; results go back only
     * through presenter callbacks.
     */
    interface CircleDetailModel {

        void requestTopicInfo(String topicId);

        void requestPostList(String topicId, String lastPostId);

        void createPost(String topicId, String content, String reply);

        void followUser(String username);

        void loveTopic(String topicId);

        void cancelLove(String topicId);

        void deletePost(String postId);

        void deleteTopic(String topicId);

        void mailPermit(String s);

    }
}
