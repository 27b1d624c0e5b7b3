/*
 * Declares the three roles of the coupon detail screen. Model fetches a detail or claims a coupon.
 * View displays results. Presenter exposes both sides, so it takes requests from the view and
 * passes the model's results back to it.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.QuanDetailsBean;

public interface CouponDetailContract {

    interface View {
        void showLoading(boolean isRefresh);

        void showCouponDetail(QuanDetailsBean data, boolean isRefresh);

        void showCoin(CoinBean data);

        void showError(String message);
    }

    interface Model {
        void getCouponDetail(String item_id, boolean isRefresh);

        void receiveCoupon(String userName);
    }

    /**
     * The first three of the View's results reappear here, so the model can report to the
     * presenter with the same signatures. showError is also shared.
     */
    interface Presenter {
        void showLoading(boolean isRefresh);

        void showCouponDetail(QuanDetailsBean data, boolean isRefresh);

        void getCouponDetail(String item_id, boolean isRefresh);

        void receiveCoupon(String userName);

        void showCoin(CoinBean data);

        void showError(String message);
    }
}
