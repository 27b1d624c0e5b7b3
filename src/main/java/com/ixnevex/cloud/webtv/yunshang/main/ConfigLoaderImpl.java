/*
 * Makes the two startup requests for the main screen, the app configuration fetch and the token
 * decode, and each reports success or failure back to the MainPresenter given at construction.
 * Both parse the body as JSON and count a response as success only when its code is 200 and its
 * data is present. Any other code, a missing body or a network error all lead to the same failure
 * callback, so the presenter cannot tell them apart.
 */
package com.ixnevex.cloud.webtv.yunshang.main;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonAppConFig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.net.HttpURLConnection;

import okhttp3.Call;

public class ConfigLoaderImpl implements MainContract.ConfigLoader {

    private MainPresenter presenter;

    ConfigLoaderImpl(MainPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Uses a 10-second connect timeout, so an unreachable server fails quickly into
     * onConfigFailed.
     */
    @Override
    public void loadAppConfig() {
        //请求配置信息
        OkHttpUtils
                .get()
                .url("http://conf.example/App_Config/appConfig/getAppConfigNew")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", "137")
                .build()
                .connTimeOut(10 * 1000)
                .execute(new JsonCallback<JsonAppConFig>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonAppConFig response, int id) {
                        handleConfigResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.onConfigFailed();
                    }

                    private void handleConfigResponse(JsonAppConFig response, int id) {
                        // The configuration is written to Hawk under "config" before the presenter
                        // is told, so whatever runs from onConfigLoaded can already read it from
                        // storage; a failed fetch leaves any previously stored value untouched.
                        if (response.getCode() == HttpURLConnection.HTTP_OK && response.getData() != null) {
                            AppConfigBean config = response.getData();
                            Hawk.put("config", config);
                            presenter.onConfigLoaded(config);
                        } else {
                            presenter.onConfigFailed();
                        }
                    }
                });
    }

    /**
     * Sends the token in a POST form body; unlike the config request it keeps the default timeouts
     * and stores nothing.
     */
    @Override
    public void decodeToken(String token) {
        OkHttpUtils
                .post()
                .url("http://conf.example/App_Config/user/decodeUserInfo")
                .addParams("token", token)
                .build()
                .execute(new JsonCallback<JsonToken>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonToken response, int id) {
                        handleTokenResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.onTokenFailed();
                    }

                    private void handleTokenResponse(JsonToken response, int id) {
                        if (response.getCode() == 200 && response.getData() != null) {
                            presenter.onTokenLoaded(response.getData());
                        } else {
                            presenter.onTokenFailed();
                        }
                    }
                });
    }
}
