/*
 * Fetches one page of goods with a GET request and reports back to the presenter: the page's list
 * on code 200, otherwise a failure carrying the notify flag. Neither boolean affects the request
 * itself. refresh and notify come back unchanged, so the view knows whether to replace or append
 * and how to show an error.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.hot;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.ApiUrls;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.AlbumShopBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonAlbum;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class HotModel implements HotContract.Model {
    private final HotContract.Presenter presenter;
    HotModel(HotContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadShops(String tag, String keyword,String sort, String sec_tag, int page,final boolean refresh,final boolean notify) {
        // keyword is sent under the sec_tag name, and sec_tag itself plus the stored coupon_sex
        // value go in the last two parameters. The page number is sent as text.
        OkHttpUtils.get()
                .url(ApiUrls.articles)
                .addHeader("Channel", ApiUrls.siteCode)
                .addParams("tag", tag)
                .addParams("sec_tag",keyword)
                .addParams("page", page + "")
                .addParams("sort",sort)
                .addParams("",AppContext.getInstance().getValue("coupon_sex").toString())
                .addParams("",sec_tag)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonAlbum>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonAlbum response, int id) {
                        if (response.getCode() == 200) {
                            // The reply's data is cast to AlbumShopBean, and only its inner list
                            // is passed on.
                            presenter.showShops(((AlbumShopBean) response.getData()).getData(), refresh,notify);
                        } else {
                            presenter.showLoading(notify);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancelled calls are not reported, so the view only hears of other
                        // failures.
                        if (!call.isCanceled()) {
                            presenter.showLoading(notify);
                        }
                    }
                });
    }
}
