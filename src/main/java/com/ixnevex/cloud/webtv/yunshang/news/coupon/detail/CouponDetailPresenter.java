/*
 * Connects the coupon detail view to CouponDetailModel without changing any data. Requests from
 * the view go straight to the model, and the model's results go straight back to the view. Each
 * presenter builds and owns one model, with itself as that model's callback target.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.QuanDetailsBean;

public class CouponDetailPresenter implements CouponDetailContract.Presenter {
    CouponDetailContract.View view;
    CouponDetailModel model;

    CouponDetailPresenter(CouponDetailContract.View view) {
        this.view = view;
        model = new CouponDetailModel(this);
    }

    @Override
    public void showLoading(boolean isRefresh) {
        view.showLoading(isRefresh);
    }

    @Override
    public void showCouponDetail(QuanDetailsBean response,boolean isRefresh) {
        view.showCouponDetail(response,isRefresh);
    }

    @Override
    public void getCouponDetail(String item_id, boolean isRefresh) {
        model.getCouponDetail(item_id, isRefresh);
    }

    @Override
    public void receiveCoupon(String userName) {
        model.receiveCoupon(userName);
    }

    @Override
    public void showCoin(CoinBean data) {
        view.showCoin(data);
    }

    @Override
    public void showError(String message) {
        view.showError(message);
    }
}
