/*
 * Three interfaces of the topic-comment flow: a view that renders results, a data source that runs
 * requests, and a presenter API that offers the same requests and receives the results to pass on.
 * Errors reach the presenter as a type and a message in dispatchError, while the view has one
 * method for each kind of error.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.topicdetail;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public interface CommentContract {

    interface CommentView {
        /**
         * With isAddNewDatas false the shown list is replaced; with true it is appended to.
         */
        void showTopics(List<CircleHomeBean> topics, boolean isAddNewDatas);

        void showUnknownError(String msg);

        void showRefreshFailed(String msg);

        void showRefreshError(String msg);

        void showLoadMoreError(String msg);

        void showNoMoreTopics(String msg);

        void showTagInfo(CircleHomeBean.TagList bean);

        void showTagError(String msg);

        void showPostResult(int targetId, String tip, int action);

        void showPostError(String msg);
    }

    interface CommentPresenterApi {
        /**
         * Callers pass "0" for the first page and the last shown topic's id for the page after it.
         */
        void loadTagTopics(String tagId, String lastTopicId);

        void loadTagInfo(String tagId);

        /**
         * reply is empty for a comment on the post, or else the username of the reply being
         * answered.
         */
        void createPost(String topicId, String content, String reply);

        void showTopics(List<CircleHomeBean> topics, boolean isAddNewDatas);

        void dispatchError(int errorType, String errorMsg);

        void showTagInfo(CircleHomeBean.TagList bean);

        void showTagError(String msg);

        void showPostResult(int targetId, String tip, int action);

        void showPostError(String msg);
    }

    interface CommentDataSource {
        void loadTagTopics(String tagId, String lastTopicId);

        void loadTagInfo(String tagId);

        void createPost(String topicId, String content, String reply);
    }
}
