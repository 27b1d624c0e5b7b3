/*
 * Declares the detail screen's roles: the presenter loads a news item and records a view count,
 * both by id, and reports the item, or a message chosen by a state code, to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;

public interface GoodLifeDetailContract {

    interface GoodLifeDetailView{
        void showDetail(NormalNewsBean data);

        void showDataError(String msg);

        void showNetworkError(String msg);

        void showEmptyMessage(String msg);

    }

    interface GoodLifeDetailDataSource{
        void requestDetail(String id);

        void requestCount(String id);
    }

    interface GoodLifeDetailPresenter{
        void showMessage(int state,String msg);
        void onDetailLoaded(NormalNewsBean data);
        void loadDetail(String id);
        void loadCount(String id);

    }
}
