/*
 * Relays between LiveNormalActivity and LiveNormalModel. loadArticle forwards the id to the model,
 * and each model callback is passed unchanged to the matching activity method. The presenter
 * creates its own model and passes itself to it, so results come back here.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.normal;

import com.ixnevex.cloud.webtv.yunshang.entity.LiveNormalBean;

public class LiveNormalPresenter implements LiveNormalContract.LiveNormalPresenterApi{
   private LiveNormalActivity activity;

    private LiveNormalModel model;

    public LiveNormalPresenter(LiveNormalActivity activity) {
        this.activity = activity;
        this.model = new LiveNormalModel(this);
    }

    @Override
    public void loadArticle(String newsId) {
        model.requestArticle(newsId);
    }

    @Override
    public void onArticleLoaded(LiveNormalBean article) {
        activity.showArticle(article);
    }

    @Override
    public void onNetworkError(String msg) {
        activity.showNetworkError(msg);
    }

    @Override
    public void onLoadFailed(String msg) {
        activity.showLoadFailed(msg);
    }
}
