/*
 * Sits between NormalNewsActivity and NewsModelImpl. Request methods such as loadNews or
 * collectArticle go straight to the model, which the constructor creates with this presenter as
 * its callback target. Result callbacks go on to the activity. Several callbacks call an activity
 * method with a different name, for example showToast goes to activity.countClick and showNotice
 * goes to activity.cancelCollect, so trace the forwarding here before renaming or reusing either
 * end. No state is held beyond the two references.
 */
package com.ixnevex.cloud.webtv.yunshang.news.normal;

import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;

import java.util.List;

public class NewsPresenter implements NewsContract.NewsView{
    /**
     * Set once in the constructor; every result reaches the screen through this reference.
     */
    private NormalNewsActivity activity;
    private NewsModelImpl model;

    public NewsPresenter(NormalNewsActivity activity) {
        this.activity = activity;
        // Passing this before the constructor returns works because NewsModelImpl's constructor
        // only stores it, and no callback can run until a request has started.
        this.model = new NewsModelImpl(this);
    }


    @Override
    public void showComments(List<NormalNewsBean.ArticleComment> comment) {
        activity.showComments(comment);
    }

    @Override
    public void showTip(int code, String description) {
        activity.showTip(code, description);
    }

    @Override
    public void showToast(String message) {
        // Called by the model after a comment is accepted; it reaches the activity as countClick.
        activity.countClick(message);
    }

    @Override
    public void showMessage(String message) {
        // Carries both comment failure texts from postComment, which reach the activity as
        // collectArticle.
        activity.collectArticle(message);
    }

    @Override
    public void showNews(NormalNewsBean news) {
        activity.showNews(news);
    }

    // 0: request failed, 1: no data returned
    @Override
    public void showStatus(int statusCode, String message) {
        // Any other statusCode is dropped; for example, showStatus(2, msg) calls nothing on the
        // activity.
        if (statusCode == 0) {
            // loadNews sends code 0 only from onError and code 1 only for a non-200 reply.
            activity.showToast(message);
        } else if (statusCode == 1) {
            activity.showMessage(message);
        }
    }

    @Override
    public void showCollected(String message) {
        activity.showCollected(message);
    }

    @Override
    public void showCancelCollectSuccess() {
        // A successful cancel-collect has no message to pass on, and it is shown through
        // activity.showLoading.
        activity.showLoading();
    }

    @Override
    public void showCollectFailed(String message) {
        // Collect failures, both network and server, go to the activity's showCancelLikeError.
        activity.showCancelLikeError(message);
    }

    @Override
    public void onRequestCanceled() {
        // Only cancelled collect and cancel-collect requests get here, and they lead to the retry
        // view.
        activity.showRetry();
    }

    @Override
    public void hideLoading() {
        activity.hideContent();
    }

    @Override
    public void showCancelCollectFailed(String message) {
        activity.loadNews(message);
    }

    @Override
    public void showEmpty() {
        activity.showEmptyState();
    }

    @Override
    public void showCancelLikeError(String message) {
        activity.loadAdverts(message);
    }

    @Override
    public void showAdverts(List<AdvHomeBean> advs) {
        activity.showAdverts(advs);
    }

    @Override
    public void showLoadError() {
        activity.showLoadError();
    }

    @Override
    public void showLikeError(String message) {
        // Both like-request failure paths get here, and the message reaches the activity as
        // loadComments.
        activity.loadComments(message);
    }

    @Override
    public void showCoin(CoinBean coinClass) {
        activity.showCoin(coinClass);
    }

    @Override
    public void showNotice(String message) {
        // Carries both of recordRead's failure texts, the network notice and the server-code
        // message.
        activity.cancelCollect(message);
    }

    @Override
    public void postComment(String tagName, String catalogId, String catalogType, String articleId, String commentUser, String content) {
        model.postComment(tagName, catalogId, catalogType, articleId, commentUser, content);
    }

    @Override
    public void loadNews(String articleId) {
        model.loadNews(articleId);
    }

    @Override
    public void loadComments(String articleId) {
        model.loadComments(articleId);
    }

    @Override
    public void loadAdverts(String catalogId) {
        model.loadAdverts(catalogId);

    }

    @Override
    public void countClick(String articleId) {
        model.countClick(articleId);
    }

    @Override
    public void collectArticle(String articleId) {
        model.collectArticle(articleId);
    }

    @Override
    public void cancelCollect(String articleId) {
        model.cancelCollect(articleId);
    }

    @Override
    public void likeArticle(String articleId) {
        model.likeArticle(articleId);
    }

    @Override
    public void cancelLike(String articleId) {
        model.cancelLike(articleId);
    }

    @Override
    public void recordRead(String username) {
        // The caller supplies the user name here, while loadNews reads it from AppContext inside
        // the model.
        model.recordRead(username);
    }
}
