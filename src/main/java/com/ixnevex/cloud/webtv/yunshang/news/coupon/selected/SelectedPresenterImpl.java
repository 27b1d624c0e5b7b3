/*
 * Loads coupon goods lists from ApiUrls.articles with OkHttpUtils and passes the results to a
 * SelectedView. Each of the three loads sends a GET with its own tag, page and sort values plus
 * the stored coupon_sex value, and tags the request with the context from ContextHolder. The reply
 * is parsed into a JsonAlbum. A reply with code 200 has its data cast to AlbumShopBean and handed
 * to the matching show method. Any other code, or a request error that is not a cancellation, goes
 * to a different view method for each load.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.selected;

import com.ixnevex.cloud.webtv.yunshang.base.ApiUrls;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.AlbumShopBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonAlbum;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class SelectedPresenterImpl implements CouponSelectedContract.SelectedModel {

    /**
     * Final, so every callback from every request goes to the view given at construction.
     */
    private final CouponSelectedContract.SelectedView view;

    SelectedPresenterImpl(CouponSelectedContract.SelectedView view) {
        this.view = view;
    }

    @Override
    public void loadGoods(final String key, int page, final boolean isFirst, final boolean isPull) {
        // The stored coupon_sex value is read and converted with toString while the request is
        // built, so a missing entry throws before anything is sent.
        OkHttpUtils
            .get()
            .url(ApiUrls.articles)
            .addParams("tag","all")
            .addParams("page",page+"")
            .addParams("sort","new")
            .addParams("",AppContext.getStore().get("coupon_sex").toString())
            .tag(ContextHolder.getOrCreateInstance().getContext())
            .build()
            .execute(new JsonCallback<JsonAlbum>(new GsonJsonParser()) {
                @Override
                public void onResponse(JsonAlbum response, int i) {
                    handleAlbum(response, i);
                }

                @Override
                public void onError(Call call, Exception e, int i) {
                    // Cancelled calls report nothing, so a request cancelled through its tag does
                    // not push an error into the view.
                    if (!call.isCanceled()) {
                        view.onLoadState(isPull);
                    }
                }
                public void handleAlbum(JsonAlbum album, int id) {
                    // Only code 200 counts as success; the data is cast to AlbumShopBean, and its
                    // inner list becomes the goods.
                    if (album.getCode()==200){
                        AlbumShopBean activityLive = (AlbumShopBean) album.getData();
                        view.showGoods(activityLive.getData(), isFirst, isPull);
                    }else {
                        view.onLoadState(isPull);
                    }
                }
        });
    }

    @Override
    public void loadNewest() {
        OkHttpUtils
            .get()
            .url(ApiUrls.articles)
            .addParams("tag","")
            .addParams("page","1")
            .addParams("sort","new")
            .addParams("",AppContext.getStore().get("coupon_sex").toString())
            .tag(ContextHolder.getOrCreateInstance().getContext())
            .build()
            .execute(new JsonCallback<JsonAlbum>(new GsonJsonParser()) {
                @Override
                public void onResponse(JsonAlbum response, int i) {
                    handleAlbum(response, i);
                }

                @Override
                public void onError(Call call, Exception e, int i) {
                    if (!call.isCanceled()) {
                        view.onStart();
                    }
                }
                public void handleAlbum(JsonAlbum album, int id) {
                    if (album.getCode()==200){
                        AlbumShopBean activityLive = (AlbumShopBean) album.getData();
                        view.showSpecial(activityLive);
                    }else {
                        view.onStart();
                    }
                }
            });
    }

    @Override
    public void loadHot() {
        OkHttpUtils
            .get()
            .url(ApiUrls.articles)
            .addHeader("Channel", ApiUrls.siteCode)
            .addParams("tag","hot")
            .addParams("page","1")
            .addParams("sort","hot")
            .addParams("",AppContext.getStore().get("coupon_sex").toString())
            .tag(ContextHolder.getOrCreateInstance().getContext())
            .build()
            .execute(new JsonCallback<JsonAlbum>(new GsonJsonParser()) {
            @Override
            public void onResponse(JsonAlbum response, int i) {
                handleAlbum(response, i);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                if (!call.isCanceled()) {
                    view.onError();
                }
            }
            public void handleAlbum(JsonAlbum album, int id) {
                if (album.getCode()==200){
                    AlbumShopBean activityLive = (AlbumShopBean) album.getData();
                    view.showRank(activityLive);
                }else {
                    view.onError();
                }
            }
        });
    }
}
