/*
 * Issues the three GET requests behind the coupon tag screen. All go to ApiUrls.articles with the
 * Channel header, a sort order and the stored coupon_sex value, and results go to the presenter
 * passed to the constructor. loadTagPage fetches one page for a tag, loadHotList the first
 * hot-sorted page and loadNewList the first new-sorted page. Each callback treats code 200 as
 * success. Any other code, or a failed call that was not cancelled, is an error routed to that
 * request's own presenter method.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.list;

import com.ixnevex.cloud.webtv.yunshang.base.ApiUrls;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.AlbumShopBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonAlbum;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class AlbumModel implements CouponListContract.Model {

    /**
     * Every response and error is reported back only through this presenter.
     */
    private final CouponListContract.Presenter presenter;

    AlbumModel(CouponListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadNewList(String newTag) {
        OkHttpUtils.get()
                .url(ApiUrls.articles)
                .addHeader("Channel", ApiUrls.siteCode)
                .addParams("tag", "")
                .addParams("page", "1")
                .addParams("sort", "new")
                .addParams("", AppContext.getInstance().getValue("coupon_sex").toString())
                .addParams("", newTag)
                .tag(ContextHolder.getInstance().getCurrent())
                .build()
                .execute(new JsonCallback<JsonAlbum>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonAlbum response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call is ignored, so cancelling a request never shows an
                        // error.
                        if (!call.isCanceled()) {
                            presenter.onGoodsLoadError();
                        }
                    }

                    public void handleResponse(JsonAlbum response, int id) {
                        if (response.getCode() == 200) {
                            presenter.onGoods99Loaded(response);
                        } else {
                            presenter.onGoodsLoadError();
                        }
                    }
                });




    }

    @Override
    public void loadTagPage(final String tag, final boolean isRefresh, int page, final boolean isMore) {
        OkHttpUtils.get()
                .url(ApiUrls.articles)
                .addHeader("Channel", ApiUrls.siteCode)
                .addParams("tag", tag)
                .addParams("page", page + "")
                .addParams("sort", "new")
                .addParams("", AppContext.getInstance().getValue("coupon_sex").toString())
                .tag(ContextHolder.getInstance().getCurrent())
                .build()
                .execute(new JsonCallback<JsonAlbum>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonAlbum response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            // Errors report isMore, so the view shows a toast for refresh or load
                            // more and the error layout for the first load.
                            presenter.showLoadStatus(isMore);
                        }
                    }

                    public void handleResponse(JsonAlbum response, int id) {
                        if (response.getCode() == 200) {
                            // The response data is cast to AlbumShopBean, and only its inner item
                            // list goes on to the view.
                            AlbumShopBean bean = (AlbumShopBean) response.getData();
                            presenter.showGoods(bean.getData(), isRefresh, isMore);
                        } else {
                            presenter.showLoadStatus(isMore);
                        }
                    }
                });
    }

    @Override
    public void loadHotList(String tag) {
        OkHttpUtils.get()
                .url(ApiUrls.articles)
                .addHeader("Channel", ApiUrls.siteCode)
                .addParams("tag", "hot")
                .addParams("page", "1")
                .addParams("sort", "hot")
                .addParams("", AppContext.getInstance().getValue("coupon_sex").toString())
                .addParams("", tag)
                .tag(ContextHolder.getInstance().getCurrent())
                .build()
                .execute(new JsonCallback<JsonAlbum>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonAlbum response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            presenter.onRankLoadError();
                        }
                    }

                    public void handleResponse(JsonAlbum response, int id) {
                        if (response.getCode() == 200) {
                            presenter.onRankLoaded(response);
                        } else {
                            presenter.onRankLoadError();
                        }
                    }
                });
    }

}
