/*
 * Fetches recommended small-video items and reports item clicks over HTTP GET, handing results
 * back to the presenter it is built with. Loading parses the JSON body into a JsonSmallVideoList.
 * It passes the list to presenter.showVideos when the response code is 200, and otherwise passes a
 * fixed message to presenter.showMessage. Click reporting is fire-and-forget: its only visible
 * outcome is a log line on success.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.homelist;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonSmallVideoList;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class SmallVideoModel implements SmallVideoContract.NewsModel {

    /**
     * Set once by the constructor; both request callbacks call it directly.
     */
    private SmallVideoPresenterImpl presenter;

    public SmallVideoModel(SmallVideoPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadRecommendations(String newsId) {
        // secId is always sent as "0"; only newsId varies between calls.
        OkHttpUtils.get().url("http://recommend.example/NewsControl/recommendNews/randomBySection")
                .addParams("newsId", newsId)
                .addParams("secId", "0")
                .build()
                .execute(new JsonCallback<JsonSmallVideoList>(new GsonJsonParser()) {

                             @Override
                             public void onResponse(JsonSmallVideoList response, int i) {
                                 handleResponse(response, i);
                             }

                             @Override
                             public void onError(Call call, Exception e, int i) {
                                 // Any failure reported by the HTTP layer ends up here, with one
                                 // message regardless of cause.
                                 presenter.showMessage("网络异常，加载失败！");
                             }

                             public void handleResponse(JsonSmallVideoList response, int id) {
                                 if (response.getCode() == 200) {
                                     // The raw List cast is unchecked: elements are not verified
                                     // as NewsDetail here, so a mismatch would surface only where
                                     // the presenter's receiver reads them.
                                     List<CatchSmallBean.NewsDetail> data = (List) response.getData();
                                     presenter.showVideos(data);
                                 } else {
                                     presenter.showMessage("暂无更多内容！");
                                 }
                             }
                         }
                );
    }

    @Override
    public void recordClick(String newsId) {
        // The request is tagged with the context from ContextHolder, and its result changes no
        // state; a cancelled call returns at once.
        OkHttpUtils
                .get()
                .url("http://recommend.example/NewsControl/recommendNews/onClick")
                .addParams("siteId", "142")
                .addParams("newsId", newsId)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (call.isCanceled())
                            return;
                    }

                    public void handleResponse(String response, int id) {
                        Log.i("count_catch", "success");
                    }
                });
    }

}
