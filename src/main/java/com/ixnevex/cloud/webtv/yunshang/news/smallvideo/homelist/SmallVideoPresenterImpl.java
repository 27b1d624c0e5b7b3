/*
 * Sits between SmallVideoListActivity and SmallVideoModel: requests from the activity go to the
 * model, and the model's results come back through showVideos and showMessage, which forward to
 * the activity's onSuccess and onError.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.homelist;

import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;

import java.util.List;

public class SmallVideoPresenterImpl implements SmallVideoContract.SmallVideoPresenter {

    private SmallVideoListActivity activity;
    private SmallVideoModel model;

    public SmallVideoPresenterImpl(SmallVideoListActivity activity) {
        this.activity = activity;
        // The model keeps this presenter as its callback target, so each presenter owns exactly
        // one model.
        this.model = new SmallVideoModel(this);
    }

    @Override
    public void loadRecommendations(String newsId) {
        model.loadRecommendations(newsId);
    }

    @Override
    public void recordClick(String newsId) {
        model.recordClick(newsId);
    }

    @Override
    public void showVideos(List<CatchSmallBean.NewsDetail> newsList) {
        activity.onSuccess(newsList);
    }

    @Override
    public void showMessage(String msg) {
        activity.onError(msg);
    }

}
