/*
 * Declares the view, data source and presenter roles of the good-life list screen, which loads a
 * top list and a news list through separate requests.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife;

import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public interface GoodLifeContract {

    interface GoodLifeView {
        void showDataError(String msg);

        void showNetworkError(String msg);

        void showEmptyMessage(String msg);

        void hideLoading();

        void showTopList(List<NewsBean> data);

        void showNewsList(List<NewsBean> data);

    }

    interface GoodLifeDataSource {
        void requestLifeTop();

        void requestLifeNews();

    }

    interface GoodLifePresenter {
        void loadLifeTop();

        void onLifeTopLoaded(List<NewsBean> data);

        /**
         * state selects the kind of view message: the implementation maps 0 to a network error, 1
         * to an empty message and any other value to a data error.
         */
        void showMessage(int state, String msg);

        void loadLifeNews();

        void onLifeNewsLoaded(List<NewsBean> data);

        void onLoadError();
    }

}
