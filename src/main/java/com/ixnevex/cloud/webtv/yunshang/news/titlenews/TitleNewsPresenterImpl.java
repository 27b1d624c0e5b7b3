/*
 * Forwards each selected news id to the NewsCountModel it creates for itself, so every
 * onNewsSelected call sends one count request.
 */
package com.ixnevex.cloud.webtv.yunshang.news.titlenews;

public class TitleNewsPresenterImpl implements TitleNewsContract.TitleNewsPresenter {

    private TitleNewsContract.TitleNewsView view;
    private NewsCountModel countModel;

    public TitleNewsPresenterImpl(TitleNewsContract.TitleNewsView view) {
        this.view = view;
        countModel = new NewsCountModel(this);
    }

    @Override
    public void onNewsSelected(String newsId) {
        countModel.requestCount(newsId);
    }


}
