/*
 * Relays between a SearchGoodsContract.View2 and a SearchGoodsModel that it creates for itself.
 * searchGoods forwards each request to the model. The model's results come back through showGoods
 * or showError, which pass them unchanged to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.search;

import com.ixnevex.cloud.webtv.yunshang.entity.ShopDetailsBean;

import java.util.List;

public class SearchGoodsPresenter implements SearchGoodsContract.Presenter {

    private final SearchGoodsContract.View2 view;
    private final SearchGoodsModel model;

    SearchGoodsPresenter(SearchGoodsContract.View2 view2) {
        this.view = view2;
        // Passing this is what lets the model's callbacks reach this presenter and, through it,
        // the view.
        this.model = new SearchGoodsModel(this);
    }

    @Override
    public void searchGoods(String keyword, String page, String sort, boolean isLoadMore) {
        model.requestGoods(keyword, page, sort, isLoadMore);
    }


    @Override
    public void showError(boolean isLoadMore) {
        view.showError(isLoadMore);
    }

    @Override
    public void showGoods(List<ShopDetailsBean> entity, boolean isLoadMore) {
        view.showGoods(entity, isLoadMore);
    }

}
