/*
 * Fetches one page of brand special goods from the articles API and reports the result to its
 * ShopListPresenter. The two flags given to loadGoods do not change the request. They are only
 * handed back with the result or the error.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.special;

import com.ixnevex.cloud.webtv.yunshang.base.ApiUrls;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.AlbumShopBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonAlbum;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class ShopListRequest implements CouponContract.ShopListModel {
    private final CouponContract.ShopListPresenter view;

    ShopListRequest(CouponContract.ShopListPresenter presenter) {
        this.view = presenter;
    }

    @Override
    public void loadGoods(String cat, int page, final boolean isRefreshing, final boolean isLoadMore) {
        // The request is tagged with the shared context so OkHttpUtils can cancel it by that tag;
        // a cancelled call is then ignored in onError.
        OkHttpUtils.get()
                .url(ApiUrls.articles)
                .addHeader("Channel", ApiUrls.siteCode)
                .addParams("tag", "品牌专场")
                .addParams("page", page + "")
                .addParams("sort", "new")
                .addParams("cat", cat)
                .addParams("sex", AppContext.getInstance().getValue("coupon_sex").toString())
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build().execute(new JsonCallback<JsonAlbum>(new GsonJsonParser()) {
            @Override
            public void onResponse(JsonAlbum response, int id) {
                handleAlbum(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Other failures pass only the refresh flag back through setRefreshing; no goods
                // are reported.
                if (!call.isCanceled()) view.setRefreshing(isRefreshing);
            }

            public void handleAlbum(JsonAlbum album, int id) {
                if (album.getCode() == 200) {
                    // Only code 200 delivers goods: the data is read as an AlbumShopBean and its
                    // list is sent on. For example, loadGoods(cat, 2, false, true) ends in
                    // showShops(list, false, true).
                    view.showShops(((AlbumShopBean) album.getData()).getData(), isRefreshing, isLoadMore);
                } else {
                    view.setRefreshing(isRefreshing);
                }
            }
        });
    }
}
