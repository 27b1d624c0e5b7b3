/*
 * Connects the tag view to a TagModel that it creates itself, handing the model this presenter so
 * results come back here. Load calls go to the model unchanged, and each model callback maps to
 * one view call. A tag-detail failure hides the loading state, an album failure calls
 * setRefreshing with the isLoadMore flag, and successes pass their data straight to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.tag;

import com.ixnevex.cloud.webtv.yunshang.entity.ShopDetailsBean;

import java.util.List;

public class TagPresenterImpl implements TagContract.TagPresenter {

    private final TagContract.TagView view;
    private final TagModel model;

    TagPresenterImpl(TagContract.TagView view) {
        this.view = view;
        this.model = new TagModel(this);
    }

    @Override
    public void onRefreshState(boolean isLoadMore) {
        view.setRefreshing(isLoadMore);
    }

    @Override
    public void onAlbumsLoaded(List<ShopDetailsBean> data, boolean isRefresh, boolean isLoadMore) {
        view.showAlbums(data, isRefresh, isLoadMore);
    }

    @Override
    public void loadAlbums(String tag, String secTag, String sort, int page, boolean isRefresh, boolean isLoadMore) {
        model.requestAlbums(tag, secTag, sort, page, isRefresh, isLoadMore);
    }

    @Override
    public void onLoadFailed() {
        view.hideLoading();
    }

    @Override
    public void onTagDetailLoaded(ShopDetailsBean data) {
        view.showTagDetail(data);
    }

    @Override
    public void loadTagDetail(String tagName) {
        model.requestTagDetail(tagName);
    }
}
