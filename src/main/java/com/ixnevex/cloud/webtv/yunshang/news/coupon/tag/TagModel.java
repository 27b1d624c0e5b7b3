/*
 * Fetches a tag's detail and a page of its shop items over HTTP with OkHttpUtils, and reports each
 * outcome to the presenter it was built with. Both requests send the site code in a Channel header
 * and tag the call with the shared context, which lets OkHttpUtils cancel them by that tag. A
 * cancelled call reports nothing. Other network errors, and any response code other than 200,
 * become failure callbacks, while code 200 passes the parsed data on.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.tag;

import com.ixnevex.cloud.webtv.yunshang.base.ApiUrls;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.AlbumShopBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonAlbum;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonTagDetailBean;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class TagModel implements TagContract.TagDataSource {

    private final TagContract.TagPresenter presenter;

    TagModel(TagContract.TagPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestTagDetail(String tagName) {
        // The tag name becomes the last path segment, so a tag name x gives the articles URL
        // followed by /x.
        OkHttpUtils.get()
                .url(ApiUrls.articles + "/" + tagName)
                .addHeader("Channel", ApiUrls.siteCode)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonTagDetailBean>(new GsonJsonParser()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call reports nothing; other errors reach onLoadFailed, which
                        // only hides the view's loading state.
                        if (!call.isCanceled()) {
                            presenter.onLoadFailed();
                        }
                    }

                    @Override
                    public void onResponse(JsonTagDetailBean response, int id) {
                        handleTagDetail(response, id);
                    }

                    public void handleTagDetail(JsonTagDetailBean bean, int id) {
                        // Only code 200 passes the data on; a parsed body with any other code is
                        // treated the same as a network failure.
                        if (bean.getCode() == 200) {
                            presenter.onTagDetailLoaded(bean.getData());
                        } else {
                            presenter.onLoadFailed();
                        }
                    }
                });
    }

    /**
     * page, isRefresh and isLoadMore are final because the anonymous callback reads them after
     * this method returns.
     */
    @Override
    public void requestAlbums(String tag, String secTag, String sort, final int page, final boolean isRefresh, final boolean isLoadMore) {
        // page is sent as its decimal text, so page 2 becomes "2". sex is read from the value
        // stored under coupon_sex in AppContext, which must be present, since toString is called
        // on it directly.
        OkHttpUtils.get()
                .url(ApiUrls.articles)
                .addHeader("Channel", ApiUrls.siteCode)
                .addParams("tag", tag)
                .addParams("sec_tag", secTag)
                .addParams("page", "" + page)
                .addParams("sort", sort)
                .addParams("sex", AppContext.getInstance().getValue("coupon_sex").toString())
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonAlbum>(new GsonJsonParser()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            // Errors report only the isLoadMore flag, which the presenter passes
                            // to the view's setRefreshing.
                            presenter.onRefreshState(isLoadMore);
                        }
                    }

                    @Override
                    public void onResponse(JsonAlbum response, int id) {
                        handleAlbums(response, id);
                    }

                    public void handleAlbums(JsonAlbum album, int id) {
                        if (album.getCode() == 200) {
                            // The data field is cast to AlbumShopBean, and its inner list is
                            // passed on with both flags from the request unchanged.
                            presenter.onAlbumsLoaded(((AlbumShopBean) album.getData()).getData(), isRefresh, isLoadMore);
                        } else {
                            presenter.onRefreshState(isLoadMore);
                        }
                    }
                });
    }
}
