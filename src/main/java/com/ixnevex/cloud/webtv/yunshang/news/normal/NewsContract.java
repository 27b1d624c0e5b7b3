/*
 * Declares the three roles of the article screen's model-view-presenter split. NewsModel is the
 * request side, and NewsModelImpl implements it. NewsView is implemented by NewsPresenter: its
 * first ten methods have the same signatures as NewsModel and are passed on to the model, and the
 * rest are result callbacks that NewsModelImpl calls when a request finishes. NewsDetailView
 * lists, by name, every method NewsPresenter calls on NormalNewsActivity.
 */
package com.ixnevex.cloud.webtv.yunshang.news.normal;

import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;

import java.util.List;

public interface NewsContract {
    /**
     * Each method starts one asynchronous request and returns at once; its outcome arrives only
     * through the NewsView callbacks of the presenter given to NewsModelImpl.
     */
    interface NewsModel {
        void loadNews(String articleId);

        void recordRead(String username);

        void loadComments(String articleId);

        void countClick(String articleId);

        void collectArticle(String articleId);

        void cancelCollect(String articleId);

        void likeArticle(String articleId);

        void cancelLike(String articleId);

        /**
         * NewsModelImpl sends content twice, as both the Title and the content form fields.
         */
        void postComment(String tagName, String catalogId, String catalogType, String articleId, String commentUser, String content);

        void loadAdverts(String catalogId);
    }

    interface NewsView {
        void loadNews(String articleId);

        void recordRead(String username);

        void loadComments(String articleId);

        void countClick(String articleId);

        void collectArticle(String articleId);

        void cancelCollect(String articleId);

        void likeArticle(String articleId);

        void cancelLike(String articleId);

        void postComment(String tagName, String catalogId, String catalogType, String articleId, String commentUser, String content);

        void loadAdverts(String catalogId);

        /**
         * From here on, every method is a result callback that NewsModelImpl calls from its
         * request handlers.
         */
        void showNews(NormalNewsBean news);

        void showComments(List<NormalNewsBean.ArticleComment> comment);

        void showAdverts(List<AdvHomeBean> advs);

        void showCoin(CoinBean coinClass);

        void showNotice(String message);

        void hideLoading();

        void showLoadError();

        void showTip(int code, String description);

        void showToast(String message);

        void showMessage(String message);

        /**
         * statusCode picks the reaction; NewsPresenter handles 0 and 1 and does nothing for any
         * other value.
         */
        void showStatus(int statusCode, String message);

        void showEmpty();

        void showCollected(String message);

        void showCancelCollectSuccess();

        void showCollectFailed(String message);

        /**
         * Only the collect and cancel-collect requests call this when their call was cancelled;
         * most other requests report nothing on cancellation.
         */
        void onRequestCanceled();

        void showLikeError(String message);

        void showCancelLikeError(String message);

        void showCancelCollectFailed(String s);
    }

    /**
     * A failure or result callback on NewsView does not always reach the method of the same name
     * here; NewsPresenter decides the mapping.
     */
    interface NewsDetailView {
        void showNews(NormalNewsBean news);
        void countClick(String message);

        void collectArticle(String message);

        void cancelCollect(String message);

        void loadComments(String message);

        void loadAdverts(String message);

        void loadNews(String message);

        void showLoadError();

        void showTip(int code, String description);

        void showToast(String message);

        void showMessage(String message);

        void showCollected(String message);

        void showCancelLikeError(String message);

        void showComments(List<NormalNewsBean.ArticleComment> comment);

        void showAdverts(List<AdvHomeBean> advs);

        void showCoin(CoinBean coinClass);

        void showEmptyState();

        void showLoading();

        void hideContent();

        void showRetry();
    }
}
