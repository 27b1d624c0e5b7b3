/*
 * Declares the three roles of the tag screen: the view shows a tag's detail and pages of its shop
 * items, the data source issues the requests, and the presenter sits between them. The presenter
 * forwards load calls to the data source and passes results or failures back to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.tag;

import com.ixnevex.cloud.webtv.yunshang.entity.ShopDetailsBean;

import java.util.List;

public interface TagContract {
    interface TagView {
        void showTagDetail(ShopDetailsBean data);

        void showAlbums(List<ShopDetailsBean> data, boolean isRefresh, boolean isLoadMore);

        void setRefreshing(boolean isLoadMore);

        void hideLoading();
    }

    interface TagDataSource {
        void requestTagDetail(String tagName);

        /**
         * page, isRefresh and isLoadMore are carried through the request and come back unchanged
         * in the presenter callbacks.
         */
        void requestAlbums(String tag, String secTag, String sort, int page, boolean isRefresh, boolean isLoadMore);
    }

    interface TagPresenter {
        void onLoadFailed();

        void onTagDetailLoaded(ShopDetailsBean data);

        void loadTagDetail(String tagName);

        void loadAlbums(String tag, String secTag, String sort, int page, boolean isRefresh, boolean isLoadMore);

        void onAlbumsLoaded(List<ShopDetailsBean> data, boolean isRefresh, boolean isLoadMore);

        void onRefreshState(boolean isLoadMore);
    }
}
