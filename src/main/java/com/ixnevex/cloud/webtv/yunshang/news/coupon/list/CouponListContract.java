/*
 * Groups the three interfaces of the coupon tag screen: View2, implemented by AlbumFragment,
 * Presenter by AlbumPresenter and Model by AlbumModel. Load calls flow from view to presenter to
 * model, and results flow from model to presenter to view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.list;

import com.ixnevex.cloud.webtv.yunshang.entity.AlbumShopBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ShopDetailsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonAlbum;

import java.util.List;

public interface CouponListContract {

    interface View2 {

        /**
         * AlbumModel passes the request's isMore flag here. AlbumFragment shows a toast for true
         * and its error layout for false.
         */
        void showLoadStatus(boolean isLoading);

        void showGoodsList(List<ShopDetailsBean> list, boolean isRefresh, boolean isMore);

        void showGoods99(AlbumShopBean data);

        void showGoodsError();

        void showRank(AlbumShopBean data);

        void showRankError();
    }

    interface Model {

        /**
         * 根据标签和性别加载商品列表和文章
         */
        void loadTagPage(String tag, boolean isRefresh, int page, boolean isMore);

        /**
         * Results come back as onGoods99Loaded or onGoodsLoadError.
         */
        void loadNewList(String newTag);

        void loadHotList(String tag);

    }

    interface Presenter {

        void showLoadStatus(boolean isLoading);

        void showGoods(List<ShopDetailsBean> list, boolean isRefresh, boolean isMore);

        void loadTagPage(String tag, boolean isRefresh, int page, boolean isMore);

        void onGoodsLoadError();

        void onGoods99Loaded(JsonAlbum bean);

        void loadNewList(String newTag);

        void onRankLoaded(JsonAlbum bean);

        void onRankLoadError();

        void loadHotList(String tag);

    }

}
