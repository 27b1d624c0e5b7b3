/*
 * Links the live list view to a model it creates itself. loadLiveList starts a fetch, and the
 * model's success and failure callbacks are passed to the view as they arrive, without filtering
 * or caching.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist;

import com.ixnevex.cloud.webtv.yunshang.entity.NewLiveListBean;

public class NewLiveListPresenterImpl implements NewLiveListContract.NewLiveListPresenter {
    private NewLiveListContract.NewLiveListView view;
    private NewLiveListModelImpl model;

    public NewLiveListPresenterImpl(NewLiveListContract.NewLiveListView view) {
        this.view = view;
        model = new NewLiveListModelImpl(this);
    }

    @Override
    public void loadLiveList() {
        model.fetchLiveList();
    }

    @Override
    public void onLiveListLoaded(NewLiveListBean liveBeanList) {
        view.showContent(liveBeanList);
    }

    @Override
    public void onLoadFailed() {
        view.showError();
    }
}
