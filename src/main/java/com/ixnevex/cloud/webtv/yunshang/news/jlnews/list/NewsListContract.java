/*
 * Declares the news list roles: a model that fetches one page for a city, a view that shows news
 * or a numeric status, and a presenter that starts loads and relays both results.
 */
package com.ixnevex.cloud.webtv.yunshang.news.jlnews.list;

import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public interface NewsListContract {

    interface ListView2{

        void showStatus(int i, boolean loadMore);

        void showNews(List<NewsBean> newsList, boolean loadMore);

    }

    interface ListPresenter{

        void loadPage(int cityId,String page);

        void showStatus(int i, boolean loadMore);

        void showNews(List<NewsBean> newsList, boolean loadMore);

    }

    interface ListModel{

        void loadPage(int cityId,String page);
    }


}
