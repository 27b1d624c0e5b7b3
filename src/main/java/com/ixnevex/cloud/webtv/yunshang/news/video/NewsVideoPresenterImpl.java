/*
 * Sits between VideoNewsActivity and NewsVideoModelImpl: request methods pass straight to the
 * model, and result methods pass straight to the activity. The constructor builds its own model
 * and gives it a reference back to this presenter, so the two form a cycle and each presenter owns
 * exactly one model. That model's asynchronous callbacks route through here to the same activity.
 */
package com.ixnevex.cloud.webtv.yunshang.news.video;

import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;

public class NewsVideoPresenterImpl implements NewsVideoContract.NewsVideoPresenter {

    /**
     * Held as the concrete activity type; every display call goes to it, including results that
     * arrive some time after the request was made.
     */
    private VideoNewsActivity activity;
    private NewsVideoModelImpl model;

    public NewsVideoPresenterImpl(VideoNewsActivity activity) {
        this.activity = activity;
        this.model = new NewsVideoModelImpl(this);
    }

    @Override
    public void loadNews(String id) {
        model.loadNews(id);
    }

    @Override
    public void collectNews(String id) {
        model.collectNews(id);
    }

    @Override
    public void cancelCollect(String id) {
        model.cancelCollect(id);
    }

    @Override
    public void addComment(String id, String catalogId, String catalogType, String articleId, String commentUser, String title) {
        model.addComment(id, catalogId, catalogType, articleId, commentUser, title);
    }

    @Override
    public void countNewsClick(String id) {
        model.countNewsClick(id);
    }

    @Override
    public void showNews(NormalNewsBean bean) {
        activity.showNews(bean);
    }

    @Override
    public void showMessage(int type, String message) {
        // Only types 0, 1 and 2 reach the activity; any other value matches no case and is
        // dropped.
        switch (type) {
            case 0:
                activity.showNetworkError(message);
                break;
            case 1:
                activity.showParseError(message);
                break;
            case 2:
                activity.showEmpty(message);
                break;
        }
    }

    @Override
    public void showCollectSuccess(String message) {
        activity.showCollectSuccess(message);
    }

    @Override
    public void showCollectError(String message) {
        activity.showCollectError(message);
    }

    @Override
    public void showCancelSuccess() {
        activity.showCancelSuccess();
    }

    @Override
    public void showCancelError(String message) {
        activity.showCancelError(message);
    }

    @Override
    public void showCommentSuccess(String message) {
        activity.showCommentSuccess(message);
    }

    @Override
    public void showCommentError(String message) {
        activity.showCommentError(message);
    }

    @Override
    public void hideLoading() {
        activity.hideLoading();
    }

    @Override
    public void loadCoin(String username) {
        model.loadCoin(username);
    }

    @Override
    public void showCoin(CoinBean bean) {
        activity.showCoin(bean);
    }

    @Override
    public void showCoinError(String message) {
        activity.showCoinError(message);
    }
}
