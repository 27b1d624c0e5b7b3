/*
 * Relays between PracticeOrderMineActivity and PracticeOrderMineModelImpl without changing
 * anything. Load requests go to the model, and the model's showOrders and showError results go
 * straight to the activity together with the isLoadMore flag.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.order.mine;

import com.ixnevex.cloud.webtv.yunshang.entity.PracticeOrderBean;

import java.util.List;

public class PracticeOrderMinePresenterImpl implements PracticeOrderMineContract.PracticeOrderMinePresenter {

    private PracticeOrderMineActivity activity;
    private PracticeOrderMineModelImpl model;

    PracticeOrderMinePresenterImpl(PracticeOrderMineActivity activity) {
        this.activity = activity;
        // The model is built here with this presenter as its callback target, so its results can
        // reach the activity.
        this.model = new PracticeOrderMineModelImpl(this);
    }

    @Override
    public void loadOrders(String userId, String page) {
        model.fetchOrders(userId, page);
    }

    @Override
    public void showError(String error, boolean isLoadMore) {
        activity.showError(error, isLoadMore);
    }

    @Override
    public void showOrders(List<PracticeOrderBean> data, boolean isLoadMore) {
        activity.showOrders(data, isLoadMore);
    }

    @Override
    public void loadOrdersByPhone(String phone, String page) {
        model.fetchOrdersByPhone(phone, page);
    }
}
