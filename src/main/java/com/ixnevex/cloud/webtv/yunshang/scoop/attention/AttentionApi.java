/*
 * Sends follow and unfollow requests for a scoop as GET calls. Each carries the value stored under
 * AppContext's "userName" parameter and the scoop id under "borkeId". A reply with code 200 is
 * only logged. Errors are ignored and no outcome is passed back to the caller.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.attention;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * Implements AttentionContract.Presenter so that AttentionPresenter can forward both calls to it.
 */
public class AttentionApi implements AttentionContract.Presenter {

    private AttentionPresenter presenter;

    public AttentionApi(AttentionPresenter iPresenter) {
        presenter = iPresenter;
    }

    @Override
    public void subscribe(String id) {

        // The username is read at call time, so each request uses whatever value is stored under
        // "userName" at that moment. The value is cast to String.
        String username = (String) AppContext.getInstance().getParam("userName");
        OkHttpUtils
                .get()
                .url("http://news.example/attention/add")
                .addParams("userName", username)
                .addParams("borkeId", id)
                .build()
                .execute(new JsonCallback<JsonString>(new GsonJsonParser()) {
                    // Errors are dropped, so the like count the adapter already changed stays as
                    // it is.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(JsonString result, int id) {
                        // Only success is logged; a non-200 code does nothing.
                        if (result.getCode() == 200) {
                            Log.i("success", "");
                        }
                    }

                });
    }

    /**
     * Same request as subscribe apart from the endpoint path, with the same parameter names and
     * the same silent handling.
     */
    @Override
    public void unsubscribe(String id) {
        String username = (String) AppContext.getInstance().getParam("userName");
        OkHttpUtils
                .get()
                .url("http://news.example/attention/unSubscribe")
                .addParams("userName", username)
                .addParams("borkeId", id)
                .build()
                .execute(new JsonCallback<JsonString>(new GsonJsonParser()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(JsonString result, int id) {
                        if (result.getCode() == 200) {
                            Log.i("success", "");
                        }
                    }

                });
    }
}
