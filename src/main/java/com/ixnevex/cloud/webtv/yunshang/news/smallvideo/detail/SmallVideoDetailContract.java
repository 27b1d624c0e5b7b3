/*
 * Declares the three roles of the small-video detail screen. The Model issues the detail,
 * comment-list, comment-post and click-count requests. The Presenter forwards requests to the
 * Model and receives its results, and View2 displays them. Results travel from Model to Presenter
 * to View2, so most Presenter show methods mirror one View2 method.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;

import java.util.List;

public interface SmallVideoDetailContract {

    interface View2{

        void showNewsDetail(CatchSmallBean bean);

        /**
         * isScroll is always false from the detail presenter; isOver is false for page 1 and true
         * for later pages.
         */
        void showComments(List<CatchSmallBean.Comments> bean,boolean isOver,boolean isScroll);

        void showEmpty(String empty);

        void showParseError(String error);

        void showNetworkError(String error);

        void showCommentError(String error);

        void showNoComments(String error);

        void showCommentLoadError(String error);

        void showNoMoreComments(String error);

        void showCommentSuccess(String success);

        void showCommentPostError(String error);
    }

    interface Presenter{

        /**
         * In the implementing presenter, type 0 shows a network error, 1 a parse error and 2 the
         * empty state; any other value shows nothing.
         */
        void showMessage(int type,String message);

        void showNewsDetail(CatchSmallBean bean);

        void showComments(List<CatchSmallBean.Comments> bean,boolean isOver);

        void requestNewsDetail(String newsId);

        void requestComments(String page,String number,String newsId);

        void submitComment(String newsId, String content, String userName, String nickName, String userAvatar);

        void recordNewsClick(String newsId);

        void showNetworkError(String error);

        void showNoComments(String success);

        void showCommentLoadError(String error);

        void showNoMoreComments(String error);

        void showCommentSuccess(String success);

        void showCommentPostError(String success);
    }

    interface Model{

        void loadNewsDetail(String newsId);

        void loadComments(String page,String number,String newsId);

        void postComment(String newsId, String content, String userName, String nickName, String userAvatar);

        void recordNewsClick(String newsId);
    }
}
