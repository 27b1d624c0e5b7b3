/*
 * Defines the three roles of the coupon selection screen. SelectedView receives load status, pages
 * of goods, and the special and ranking albums. SelectedModel starts the goods, newest and hot
 * loads. SelectedCallback carries the display methods for a screen that reacts to those results.
 * Goods arrive as ShopDetailsBean lists, and the special and ranking rows arrive as AlbumShopBean
 * objects.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.selected;

import com.ixnevex.cloud.webtv.yunshang.entity.AlbumShopBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ShopDetailsBean;

import java.util.List;

public interface CouponSelectedContract {

    public interface SelectedView {
        public void onStart();

        public void onComplete();

        public void onError();

        public void onEmpty();

        public void onLoadState(boolean isFirstStart);

        public void loadGoods(final String key, int page, boolean isFirst, final boolean isPull);

        public void showGoods(List<ShopDetailsBean> resData, boolean isFirst, boolean isEmpty);

        public void showSpecial(AlbumShopBean album);

        public void showRank(AlbumShopBean album);
    }

    public interface SelectedModel {
        public void loadGoods(final String key, int page, boolean isFirst, final boolean isPull);

        public void loadNewest();

        public  void loadHot();
    }

    public interface SelectedCallback {
        public void onLoadStart();

        public void onComplete();

        public void onLoadState(boolean isFirstStart);

        public void showGoods(List<ShopDetailsBean> goodsList, final boolean isFirst, boolean isEmpty);

        public void showSpecial(AlbumShopBean album);

        public void showRank(AlbumShopBean album);
    }

}
