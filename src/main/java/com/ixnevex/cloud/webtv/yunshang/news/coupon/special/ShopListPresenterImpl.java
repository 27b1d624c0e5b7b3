/*
 * Links a ShopListView to a ShopListRequest, which it creates with itself as the callback.
 * loadShops goes to the request, and the request's refresh and shop results are forwarded
 * unchanged to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.special;

import com.ixnevex.cloud.webtv.yunshang.entity.ShopDetailsBean;

import java.util.List;

public class ShopListPresenterImpl implements CouponContract.ShopListPresenter {
    private final CouponContract.ShopListView view;
    private final ShopListRequest model;

    ShopListPresenterImpl(CouponContract.ShopListView view) {
        this.view = view;
        this.model = new ShopListRequest(this);
    }

    @Override
    public void setRefreshing(boolean isRefresh) {
        view.setRefreshing(isRefresh);
    }

    @Override
    public void showShops(List<ShopDetailsBean> list, boolean isLoadMore, boolean isLoadFinish) {
        view.showShops(list, isLoadMore, isLoadFinish);
    }

    @Override
    public void loadShops(String tab, int page, boolean isRefresh, boolean isLoadFinish) {
        // The two flags go to the request in the same order they arrive.
        model.loadGoods(tab, page, isRefresh, isLoadFinish);
    }
}
