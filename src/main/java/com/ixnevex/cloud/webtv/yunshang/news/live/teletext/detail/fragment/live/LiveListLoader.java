/*
 * Fetches the live item list for a scene and content id with an HTTP GET through OkHttpUtils and
 * parses the JSON with Gson into JsonTeleTextLive. The result goes to the LiveListCallback given
 * at construction. Each outcome is mapped to one callback call, chosen by response code and by
 * whether the request was a first load or a load-more.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonTeleTextLive;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class LiveListLoader implements LiveContract.LiveLoader {
    private LiveContract.LiveListCallback callback;

    public LiveListLoader(LiveContract.LiveListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void load(String sceneId, String contentId, final boolean loadMore) {
        OkHttpUtils.get()
                .url("http://api.example/content/list")
                .addParams("sceneId", sceneId)
                .addParams("contentId", contentId)
                .build()
                .execute(new JsonCallback<JsonTeleTextLive>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonTeleTextLive response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures report type 1 on a first load, with a message asking
                        // the user to tap to reload, and type -1 on load-more.
                        if (!loadMore) {
                            callback.onError(1, "网络异常，点击重新加载！");
                        } else {
                            callback.onError(-1, "网络异常，无法获取更多，稍后再试！");
                        }
                    }

                    public void handleResponse(JsonTeleTextLive response, int id) {
                        // Code 200 passes the data through with the loadMore flag. Code 202 means
                        // there is nothing to show: a notice on load-more, or type 0 on a first
                        // load. Any other code gives -2 on load-more and 2 on a first load.
                        if (response.getCode() == 200) {
                            if (loadMore) {
                                callback.onListLoaded(response.getData(), true);
                            } else {
                                callback.onListLoaded(response.getData(), false);
                            }
                        } else if (response.getCode() == 202) {
                            if (loadMore) {
                                callback.onNotice("没有更多内容了！");
                            } else {
                                callback.onError(0, "暂无任何数据，点击刷新试试看！");
                            }
                        } else {
                            if (loadMore) {
                                callback.onError(-2, "无法获取更多！");
                            } else {
                                callback.onError(2, "数据异常，点击重新加载！");
                            }
                        }
                    }
                });
    }
}
