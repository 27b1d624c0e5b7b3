/*
 * Declares the three roles of the goods search: a view that shows results or an error, a model
 * that issues the request, and a presenter between them. The isLoadMore flag given to searchGoods
 * comes back unchanged in showGoods or showError.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.search;

import com.ixnevex.cloud.webtv.yunshang.entity.ShopDetailsBean;

import java.util.List;

public interface SearchGoodsContract {

    interface View2 {

        void showGoods(List<ShopDetailsBean> entity, boolean isLoadMore);

        void showError(boolean isLoadMore);
    }

    interface Model {

        void requestGoods(String keyword, String page, String sort, boolean isLoadMore);
    }

    interface Presenter {

        void searchGoods(String keyword, String page, String sort, boolean isLoadMore);

        void showGoods(List<ShopDetailsBean> entity, boolean isLoadMore);

        void showError(boolean isLoadMore);
    }

}
