/*
 * Sends one view-count request for each call to requestCount, tagged with the context from
 * ContextHolder, and handles the reply only by logging. newsId comes from the caller, while
 * tagName and siteId are fixed: ChannelConfig.SITE_NAME and the constant 137.
 */
package com.ixnevex.cloud.webtv.yunshang.news.titlenews;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class NewsCountModel implements TitleNewsContract.CountModel {

    private TitleNewsPresenterImpl presenter;

    public NewsCountModel(TitleNewsPresenterImpl myPresenter) {
        this.presenter = myPresenter;
    }

    @Override
    public void requestCount(String newsId) {
        OkHttpUtils
                .get()
                .url("http://config.example/App_Config/news/NewsCount")
                .addParams("newsId", newsId)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", String.valueOf(137))
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonString>(new GsonJsonParser()) {

                    @Override
                    public void onResponse(JsonString response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancelled calls stop here without any further handling.
                        if (call.isCanceled())
                            return;
                    }

                    public void handleResponse(JsonString result, int id) {
                        // Success is judged by the code field of the parsed body, 200 meaning
                        // accepted; both outcomes are only logged.
                        if (result.getCode() == 200) {
                            Log.i("count", "count success");
                        } else {
                            Log.i("count", "count error");
                        }

                    }
                });
    }
}
