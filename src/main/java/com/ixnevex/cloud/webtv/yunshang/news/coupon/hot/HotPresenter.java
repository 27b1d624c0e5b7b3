/*
 * Passes list requests from GoodsHotFragment to HotModel, and passes the model's results back to
 * the view unchanged, with both boolean flags in the same order. It builds its own model with
 * itself as the callback target, so each view gets one presenter and model pair.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.hot;

import com.ixnevex.cloud.webtv.yunshang.entity.ShopDetailsBean;

import java.util.List;

public class HotPresenter implements HotContract.Presenter {
    private final HotContract.View2 view;
    private final HotModel model;
    HotPresenter(HotContract.View2 view) {
        this.view = view;
        model = new HotModel(this);

    }

    @Override
    public void loadShops(String tag, String keyword,String sort, String sec_tag, int page, boolean b, boolean c) {
        model.loadShops(tag, keyword,sort,sec_tag, page, b, c);
    }
    @Override
    public void showLoading(boolean b) {
        view.showLoading(b);
    }
    @Override
    public void showShops(List<ShopDetailsBean> shops, boolean c, boolean d) {
        view.showShops(shops, c,d);
    }
}
