/*
 * Passes page requests from the news list view to its model and passes the model's news or status
 * results back to the view unchanged, with no logic of its own.
 */
package com.ixnevex.cloud.webtv.yunshang.news.jlnews.list;

import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public class NewsListPresenter implements NewsListContract.ListPresenter {

    private NewsListContract.ListView2 view;

    private NewsListModel model;

    /**
     * Each presenter builds its own model and hands it itself, so the view only has to create the
     * presenter before calling loadPage.
     */
    NewsListPresenter(NewsListContract.ListView2 view) {
        this.view = view;
        this.model = new NewsListModel(this);
    }

    @Override
    public void loadPage(int cityId, String page) {
        model.loadPage(cityId, page);
    }

    @Override
    public void showNews(List<NewsBean> newsList, boolean loadMore) {
        view.showNews(newsList, loadMore);
    }

    @Override
    public void showStatus(int i, boolean loadMore) {
        view.showStatus(i, loadMore);
    }
}
