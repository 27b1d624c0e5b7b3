/*
 * Fetches the combined live listing over HTTP, sending a fixed siteId and ChannelConfig.SITE_NAME
 * as tagName. The JSON reply is parsed into JsonNewLiveList and the result goes to the presenter
 * the model was built with. Network errors and null parsed replies both go to onLoadFailed;
 * otherwise the reply's data goes to onLiveListLoaded.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNewLiveList;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class NewLiveListModelImpl implements NewLiveListContract.NewLiveListModel {
    private NewLiveListPresenterImpl presenter;

    NewLiveListModelImpl(NewLiveListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void fetchLiveList() {
        OkHttpUtils.get().url("http://api.media-platform.example/App_Config/live/listByType").addParams("siteId", "137").addParams("tagName",ChannelConfig.SITE_NAME).build().execute(new JsonCallback<JsonNewLiveList>(new GsonJsonParser()) {

            @Override
            public void onResponse(JsonNewLiveList response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.onLoadFailed();
            }

            public void handleResponse(JsonNewLiveList response, int id) {
                // Only a null reply counts as failure; the data inside a non-null reply is
                // forwarded whatever it holds.
                if (response != null) {
                    presenter.onLiveListLoaded(response.getData());
                } else {
                    presenter.onLoadFailed();
                }
            }
        });
    }
}
