/*
 * Declares the roles for the combined live list: the model fetches and reports to the presenter,
 * which hands the whole NewLiveListBean, or a failure, to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist;

import com.ixnevex.cloud.webtv.yunshang.entity.NewLiveListBean;

public interface NewLiveListContract {
    interface NewLiveListView {
        void showContent(NewLiveListBean liveBeanList);

        void showError();
    }

    interface NewLiveListPresenter {
        void loadLiveList();

        void onLiveListLoaded(NewLiveListBean liveBeanList);

        void onLoadFailed();
    }

    interface NewLiveListModel {
        void fetchLiveList();
    }
}
