/*
 * Declares the view, model and presenter roles for two separate flows in this package: a paged
 * shop list and a tag list. The presenter interfaces repeat the view's callbacks and add a load
 * call, so a presenter can sit between model and view. Results and errors travel model to
 * presenter to view, and load requests travel the other way.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.special;

import com.ixnevex.cloud.webtv.yunshang.entity.ShopDetailsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ShopTagsBean;

import java.util.List;

public interface CouponContract {
    interface ShopListView {
        void setRefreshing(boolean isRefresh);

        void showShops(List<ShopDetailsBean> list, boolean isLoadMore, boolean isLoadFinish);
    }

    interface ShopListModel {
        void loadGoods(String tab, int page, boolean isRefresh, boolean isLoadFinish);
    }

    interface ShopListPresenter {
        void setRefreshing(boolean isRefresh);

        void showShops(List<ShopDetailsBean> list, boolean isLoadMore, boolean isLoadFinish);

        void loadShops(String tab, int page, boolean isRefresh, boolean isLoadFinish);
    }

    interface TagsView {
        void showTags(List<ShopTagsBean> list);

        void showTagsError();
    }

    interface TagsModel {
        void requestTags();
    }

    interface TagsPresenter {
        void showTags(List<ShopTagsBean> list);

        void onTagsError();

        void loadTags();
    }
}
