/*
 * Declares the roles of the comment screen as nested interfaces. The view shows messages, load
 * errors, comment pages, an empty state and post results. The presenter takes load and post
 * requests and also receives those same result callbacks to pass on. The data source offers the
 * same two requests.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.comment;

import com.ixnevex.cloud.webtv.yunshang.entity.ActCommentBean;

import java.util.List;

public class CommentContract {

    interface CommentView {

        void showMessage(String message);

        void showLoadError(String message, boolean clear);

        void showComments(List<ActCommentBean> comments, boolean clear);

        void showEmpty(boolean clear);

        void showCommentResult(boolean b, String message);
    }

    interface CommentPresenter {

        void showMessage(String message);

        void showLoadError(String message, boolean clear);

        void showComments(List<ActCommentBean> comments, boolean clear);

        void showCommentResult(boolean b, String message);

        void loadComments(int actId, int commentId);

        void postComment(int actId, String message);
    }

    interface CommentDataSource {

        void loadComments(int actId, int commentId);

        void postComment(int actId, String message);

    }
}
