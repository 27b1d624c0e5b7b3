/*
 * Declares the roles for a mixed media list: a requester that loads a page by id and type, a
 * presenter that passes on lists and numbered statuses, and a view that shows each case.
 */
package com.ixnevex.cloud.webtv.yunshang.news.mixlive;

import com.ixnevex.cloud.webtv.yunshang.entity.MixListBean;

import java.util.List;

public interface MixListContract {

    interface MixListRequester {
        void loadMediaList(String id, String type);
    }

    interface MixListPresenter {
        void loadMediaList(String id, String type);

        /**
         * isPull is false for the first page and true for later ones.
         */
        void onMediaListLoaded(List<MixListBean> list, boolean isPull);

        void showStatus(int status, String msg);
    }

    interface MixListView {
        void showMediaList(List<MixListBean> list, boolean isPull);

        void showFirstPageError(String msg);

        void showEmptyList(String msg);

        void showParseError(String msg);

        void showNoMoreMedia(String msg);

        void showLoadMoreError(String msg);
    }
}
