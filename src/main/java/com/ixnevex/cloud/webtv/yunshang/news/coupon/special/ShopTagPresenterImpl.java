/*
 * Links a TagsView to a ShopTagRequest, which it creates with this object as the callback.
 * loadTags starts the request, and the request's tag list or error is passed straight to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.special;

import com.ixnevex.cloud.webtv.yunshang.entity.ShopTagsBean;

import java.util.List;

public class ShopTagPresenterImpl implements CouponContract.TagsPresenter {
    private final CouponContract.TagsView view;
    private final ShopTagRequest request;

    public ShopTagPresenterImpl(CouponContract.TagsView view) {
        this.view = view;
        this.request = new ShopTagRequest(this);
    }

    @Override
    public void showTags(List<ShopTagsBean> list) {
        this.view.showTags(list);
    }

    @Override
    public void onTagsError() {
        this.view.showTagsError();
    }

    @Override
    public void loadTags() {
        this.request.requestTags();
    }
}
