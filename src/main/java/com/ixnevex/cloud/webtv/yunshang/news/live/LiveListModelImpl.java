/*
 * Requests one page of live rooms and reports the result to the presenter. The request sends the
 * site name, a fixed site id and the liveId and liveType cursor. LiveResponseCallback parses the
 * body with Gson and yields the data list on code 200 or null otherwise. A null list becomes a
 * failure message and any other list goes to showLives; both carry a load-more flag that is true
 * whenever liveId is not "0".
 */
package com.ixnevex.cloud.webtv.yunshang.news.live;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.LiveRoomBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonLives;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LiveListModelImpl implements LiveListContract.LiveModel {

    /**
     * Set once by the presenter that creates this model.
     */
    final LiveListContract.LivePresenter presenter;

    LiveListModelImpl(LiveListContract.LivePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadLives(final String liveId, String liveType) {
        // liveId "0" requests the first page; any other value loads more after that item
        OkHttpUtils.get()
                .url("http://conf.newsapp.example/App_Config/live/liveList")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", "137")
                .addParams("liveId", liveId)
                .addParams("liveType", liveType)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new LiveResponseCallback() {
                    @Override
                    public void onResponse(List<LiveRoomBean> response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call reports nothing; the request is tagged with the
                        // ContextHolder context so it can be cancelled by that tag.
                        if (!call.isCanceled()) {
                            presenter.showMessage("获取数据失败", !liveId.equals("0"));
                        }
                    }

                    public void handleResponse(List<LiveRoomBean> response, int id) {
                        if (response == null) {
                            presenter.showMessage("获取数据失败", !liveId.equals("0"));
                        } else {
                            presenter.showLives(response, !liveId.equals("0"));
                        }
                    }
                });
    }

    /**
     * Parses the raw response into the room list, so onResponse receives the rooms directly rather
     * than the JSON wrapper.
     */
    abstract class LiveResponseCallback extends Callback<List<LiveRoomBean>> {

        @Override
        public List<LiveRoomBean> parseNetworkResponse(Response response, int id) throws Exception {
            return parseLives(response, id);
        }

        public List<LiveRoomBean> parseLives(Response response, int id) throws Exception {

            // An OkHttp body can be read only once, so it is read into a string here and parsed
            // from that.
            String s = response.body().string();
            Gson gson = new Gson();
            JsonLives lives = gson.fromJson(s, JsonLives.class);
            // Example: code 200 with an empty data list reaches showLives, where the presenter
            // turns it into showEmpty; code 500 returns null and becomes the failure message.
            if (lives.getCode() == 200) {
                return lives.getData();
            }
            return null;
        }
    }
}
