/*
 * Links the live list view to a LiveListLoader it creates with itself as the callback, forwarding
 * load requests and turning results into view calls.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live;

import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextLiveBean;

import java.util.List;

public class LiveListPresenter implements LiveContract.LiveListCallback {
    private LiveContract.LiveView view;
    private LiveContract.LiveLoader loader;

    public LiveListPresenter(LiveContract.LiveView view) {
        this.view = view;
        this.loader = new LiveListLoader(this);
    }

    @Override
    public void loadLive(String sceneId, String contentId, boolean loadMore) {
        loader.load(sceneId, contentId, loadMore);
    }

    @Override
    public void onListLoaded(List<TeleTextLiveBean> items, boolean isLoadMore) {
        view.showList(items, isLoadMore);
    }

    /**
     * Type 0 shows the empty state. Positive types, which the loader sends for first-load failures
     * (1 and 2), go to showNotice. Negative types, sent for load-more failures (-1 and -2), go to
     * showError.
     */
    @Override
    public void onError(int type, String reason) {
        if (type == 0) {
            view.showEmpty(reason);
        } else if (type > 0) {
            view.showNotice(reason);
        } else {
            view.showError(reason);
        }
    }

    @Override
    public void onNotice(String reason) {
        // A load-more that finds nothing more also ends in showError.
        view.showError(reason);
    }
}
