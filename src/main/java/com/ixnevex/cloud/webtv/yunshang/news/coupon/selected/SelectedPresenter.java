/*
 * Acts as the middle layer of the selected-goods list. Calls from the screen go to the
 * SelectedPresenterImpl that this object creates, and results from that object are passed on to
 * the SelectedCallback. Some callbacks start the next load instead of updating the view:
 * onComplete starts loadNewest and onEmpty starts loadHot on the model. onError tells the view the
 * work is complete.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.selected;

import com.ixnevex.cloud.webtv.yunshang.entity.AlbumShopBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ShopDetailsBean;

import java.util.List;

/**
 * 精选P层
 */

public class SelectedPresenter implements CouponSelectedContract.SelectedView {
    private final SelectedPresenterImpl model;
    private final CouponSelectedContract.SelectedCallback view;

    SelectedPresenter(CouponSelectedContract.SelectedCallback view) {
        // The model receives this object, which is how its results reach the methods below.
        this.model = new SelectedPresenterImpl(this);
        this.view = view;
    }

    @Override
    public void onLoadState(boolean isRefreshing) {
        view.onLoadState(isRefreshing);
    }

    @Override
    public void showGoods(List<ShopDetailsBean> list, boolean isLoadMore, boolean isLoadFinish) {
        view.showGoods(list, isLoadMore, isLoadFinish);
    }

    @Override
    public void loadGoods(String cat, int page, boolean isRefreshing, boolean isLoadMore) {
        model.loadGoods(cat, page, isRefreshing, isLoadMore);
    }

    @Override
    public void onStart() {
        view.onLoadStart();
    }

    @Override
    public void showSpecial(AlbumShopBean albumShopBean) {
        view.showSpecial(albumShopBean);
    }

    @Override
    public void onComplete() {
        model.loadNewest();
    }

    @Override
    public void showRank(AlbumShopBean albumShopBean) {
        view.showRank(albumShopBean);
    }

    @Override
    public void onError() {
        view.onComplete();
    }

    @Override
    public void onEmpty() {
        model.loadHot();
    }

}
