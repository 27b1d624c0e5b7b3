/*
 * Forwards subscribe requests to its own model and relays the model's news list or status number
 * to the view unchanged.
 */
package com.ixnevex.cloud.webtv.yunshang.news.jlnews.multi.fragment;

import com.ixnevex.cloud.webtv.yunshang.entity.JLMultiNewsListBean;

import java.util.List;

public class MultiNewsPresenterImpl implements MultiNewsContract.MultiNewsPresenter {

    private MultiNewsContract.MultiNewsView view;

    private MultiNewsModelImpl model;

    /**
     * Builds the model with this presenter as receiver, so the view only needs to create the
     * presenter before subscribing.
     */
    MultiNewsPresenterImpl(MultiNewsContract.MultiNewsView view) {
        this.view = view;
        this.model = new MultiNewsModelImpl(this);
    }

    @Override
    public void showNews(List<JLMultiNewsListBean> newsLists) {
        view.showNews(newsLists);
    }

    @Override
    public void subscribe(int cityId) {
        model.subscribe(cityId);
    }

    @Override
    public void showStatus(int i) {
        view.showStatus(i);
    }
}
