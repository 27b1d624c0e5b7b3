/*
 * Roles for the link news page: an empty view, a presenter notified of a chosen item, and a count
 * model.
 */
package com.ixnevex.cloud.webtv.yunshang.news.titlenews;

public interface TitleNewsContract {

    interface TitleNewsView {

    }

    interface TitleNewsPresenter {
        void onNewsSelected(String newsId);
    }

    interface CountModel {
        void requestCount(String newsId);
    }
}
