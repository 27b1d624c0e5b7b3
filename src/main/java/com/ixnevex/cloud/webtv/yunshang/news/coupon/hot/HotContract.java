/*
 * Declares the model, view and presenter sides of the goods list. In loadShops, the first boolean
 * picks replace (true) or append, and the second marks a refresh or load-more gesture. showShops
 * receives them in that order, and showLoading gets only the second, which decides how a failure
 * is shown.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.hot;

import com.ixnevex.cloud.webtv.yunshang.entity.ShopDetailsBean;

import java.util.List;

public class HotContract {
    interface Model {
        void loadShops(String tag, String keyword, String sort, String sec_tag, int page, boolean b, boolean c);
    }

    interface View2 {
        void showLoading(boolean z);

        void showShops(List<ShopDetailsBean> shops, boolean c,boolean d);
    }
    interface Presenter {
        void loadShops(String tag, String keyword, String sort, String sec_tag, int page, boolean b, boolean c);

        void showLoading(boolean b);

        void showShops(List<ShopDetailsBean> shops, boolean c,boolean d);
    }
}
