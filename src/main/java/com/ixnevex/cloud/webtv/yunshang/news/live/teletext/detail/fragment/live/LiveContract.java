/*
 * Declares the roles for the teletext live list: a view that shows a page of items, an empty
 * state, notices, errors or a retry prompt; a callback that starts loads and receives their
 * results; and a loader that fetches items for a scene and content id.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live;

import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextLiveBean;

import java.util.List;

public interface LiveContract {

    interface LiveView {
        void showList(List<TeleTextLiveBean> items, boolean isLoadMore);

        void showNotice(String reason);

        void showEmpty(String reason);

        void showError(String reason);

        void showRetry(String reason);
    }

    interface LiveListCallback {
        void loadLive(String sceneId, String contentId, boolean loadMore);

        void onListLoaded(List<TeleTextLiveBean> items, boolean isLoadMore);

        void onError(int type, String reason);

        void onNotice(String reason);
    }

    interface LiveLoader {
        void load(String sceneId, String contentId, boolean loadMore);
    }

}
