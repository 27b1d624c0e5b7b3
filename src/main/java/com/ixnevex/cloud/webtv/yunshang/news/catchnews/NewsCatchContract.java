/*
 * Declares the three layers of the catch-news screen as nested interfaces. The remote layer sends
 * the requests. The presenter layer takes requests from the view through its load, post and record
 * methods, and receives the remote results through its show methods. The view layer displays those
 * results. A request runs from the view to the presenter to the remote, and each result comes back
 * from the remote to the presenter to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.catchnews;

import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;

import java.util.List;

/**
 * Holds no members of its own; it only groups the three layer interfaces so implementations name
 * them as NewsCatchContract.NewsCatchView and so on.
 */
public interface NewsCatchContract {
    // 网络请求层;
    interface NewsCatchRemote {
        // 获取新闻详情
        void fetchNewsDetail(String id);

        // 获取新闻评论;
        void fetchComments(String pageNow, String pageSize, String id);

        // 提交新闻评论;
        void submitComment(String newsId, String content, String userName, String nikeName, String userAvatar);

        // 上报新闻点击量
        void reportClick(String id);

        // 获取mps积分信息;
        void fetchCoinInfo(String userName);
    }

    // 业务逻辑层;
    interface NewsCatchPresenter {
        // 加载新闻数据;
        void loadNewsDetail(String id);

        // 显示新闻详情
        void showNewsDetail(CatchSmallBean data);

        // 显示错误消息;
        void showMessage(int cod, String message);

        // 加载评论;
        void loadComments(String pageNow, String pageSize, String id);

        // 显示评论数据;
        void showComments(List<CatchSmallBean.Comments> list, boolean isLoadMore);

        // 显示评论时加载错误;
        void showCommentsError(String message);

        // 评论为空时的逻辑;
        void showNoCommentsMessage(String message);

        // 评论时加载失败(重试);
        void showCommentsRetryError(String message);

        // 如果评论已加载完;
        void showNoMoreComments(String message);

        // 【发布评论】
        // 发布评论;
        void postComment(String newsId, String content, String userName, String nickName, String userAvatar);

        // 显示评论发送成功;
        void showCommentPosted(String message);

        // 显示评论发送失败;
        void showCommentPostError(String message);

        // 【点击上报】
        // 上报点击量;
        void recordClick(String id);

        // 【获取mps积分信息】
        void loadCoinInfo(String userName);

        /**
         * Called by the remote layer when the coin request returns code 200, with the parsed data
         * object.
         */
        void showCoinInfo(CoinBean bean);

        /**
         * Called by the remote layer for any coin failure, whether a network error or a non-200
         * code already turned into text.
         */
        void showCoinError(String message);
    }

    // view层;
    interface NewsCatchView {
        // 显示新闻详情
        void showNewsDetail(CatchSmallBean data);

        // 显示评论数据;
        void showComments(List<CatchSmallBean.Comments> list, boolean isLoadMore, boolean isLoadEnough);

        // 加载为空数据;
        void showEmptyState(String message);

        // 解析出错;
        void showParseError(String message);

        // 网络异常;
        void showNetworkError(String message);

        // 评论加载出错
        void showCommentsLoadError(String message);

        // 评论为空;
        void showNoComments(String message);

        // 评论时加载错误(重试);
        void showCommentsParseError(String message);

        // 如果评论已加载完;
        void showNoMoreComments(String message);

        // 评论发送成功;
        void showCommentPosted(String message);

        // 评论发送失败;
        void showCommentPostError(String message);

        /**
         * Receives the coin data as the presenter passes it on unchanged.
         */
        void showCoinInfo(CoinBean bean);

        /**
         * Receives the coin error text as the presenter passes it on unchanged.
         */
        void showCoinError(String message);
    }
}
