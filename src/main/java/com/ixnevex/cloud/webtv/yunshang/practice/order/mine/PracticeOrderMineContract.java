/*
 * Declares the three roles of the my-orders screen. The view shows orders or an error, the
 * presenter starts loads and relays results, and the model fetches by user id or by phone.
 * isLoadMore travels unchanged from the model to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.order.mine;

import com.ixnevex.cloud.webtv.yunshang.entity.PracticeOrderBean;

import java.util.List;

public interface PracticeOrderMineContract {

    interface PracticeOrderMineView {

        void showOrders(List<PracticeOrderBean> data, boolean isLoadMore);

        void showError(String message, boolean isLoadMore);
    }

    interface PracticeOrderMinePresenter {

        void loadOrders(String userId, String page);

        void showError(String message, boolean isLoadMore);

        void showOrders(List<PracticeOrderBean> data, boolean isLoadMore);

        void loadOrdersByPhone(String phone, String page);
    }

    interface PracticeOrderMineModel {

        void fetchOrders(String userId, String page);

        void fetchOrdersByPhone(String userName, String page);
    }
}
