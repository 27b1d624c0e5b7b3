/*
 * Mediates between the good-life view and a GoodLifeModel that it builds with itself as the
 * callback target. It forwards both load requests to the model and passes lists or errors back to
 * the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife;

import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public class GoodLifePresenterImpl implements GoodLifeContract.GoodLifePresenter {

    private GoodLifeContract.GoodLifeView view;
    private GoodLifeModel model;

    public GoodLifePresenterImpl(GoodLifeContract.GoodLifeView view) {
        this.view = view;
        this.model = new GoodLifeModel(GoodLifePresenterImpl.this);
    }

    @Override
    public void loadLifeTop() {
        model.requestLifeTop();
    }

    @Override
    public void loadLifeNews() {
        model.requestLifeNews();
    }

    /**
     * Top-list failures of every kind end here and only hide the loading state, without any
     * message.
     */
    @Override
    public void onLoadError() {
        view.hideLoading();
    }

    @Override
    public void onLifeTopLoaded(List<NewsBean> data) {
        view.showTopList(data);
    }

    /**
     * State 0 shows a network error and state 1 an empty message. Every other value, including the
     * 2 the model sends for a non-200 code, shows a data error.
     */
    @Override
    public void showMessage(int state, String msg) {
        if (state == 0) {
            view.showNetworkError(msg);
        } else if (state == 1) {
            view.showEmptyMessage(msg);
        } else {
            view.showDataError(msg);
        }
    }

    @Override
    public void onLifeNewsLoaded(List<NewsBean> data) {
        view.showNewsList(data);
    }
}
