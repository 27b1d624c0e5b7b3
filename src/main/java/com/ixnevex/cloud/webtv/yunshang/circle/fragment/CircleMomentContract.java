/*
 * Declares the contract between the circle feed screen and its presenter: the view interfaces
 * receive feed pages, errors and comment results, and the presenter interface starts feed loads
 * and comment posts whose outcomes come back through a view.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public interface CircleMomentContract {

    interface MomentView {

        void showCircleList(List<CircleHomeBean> list, boolean isMore);

        void showLoadError(String error);

        void onCommentSuccess(int postId, String toastMessage, int count);

        void showToast(String errorMessage);

        void showNetworkError(String errorMessage);

        void showEmptyState(String errorMessage);

        void showInfo(String errorMessage);

        void onCommentFailed(String errorMessage);
    }

    interface CircleHomeView {

        /**
         * In the shown presenter, isMore is false when the page was requested with lastTopicId "0"
         * and true for any other lastTopicId.
         */
        void showHomeList(List<CircleHomeBean> list, boolean isMore);

        void showHomeError(int code, String msg);

        void showHomeStatus(int id, String message, int count);

        void loadHome(String jsonPost, String pendingId);

        void postComment(String jsonComment, String pendingId, String createAt);

        void showMessage(String message);
    }

    interface CirclePresenter {

        void loadHome(String username, String lastTopicId);

        void postComment(String topicId, String comment, String nickName);
    }
}
