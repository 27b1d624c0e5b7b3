/*
 * Loads two lists of NewsBean from fixed endpoints with OkHttpUtils and hands the results to the
 * presenter. The top-list request sends site and tag parameters, while the news request sends
 * none; both tag the call with the shared context. The two requests handle trouble differently.
 * Every top-list problem becomes a bare onLoadError, while a news failure carries a state code and
 * a message that the presenter turns into a network, empty or data error on the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNotGather;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class GoodLifeModel implements GoodLifeContract.GoodLifeDataSource {


    private GoodLifePresenterImpl presenter;

    public GoodLifeModel(GoodLifePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestLifeTop() {
        // siteId is sent as the text of the fixed number, and tagName as the configured site name.
        OkHttpUtils.get().url("http://api.example/App_Config/app/lifeTop")
                .addParams("siteId", String.valueOf(137))
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build().execute(new JsonCallback<JsonNotGather>(new GsonJsonParser()) {
            @Override
            public void onResponse(JsonNotGather response, int id) {
                handleTopResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A cancelled call reports nothing; any other error only hides the loading state
                // through the presenter.
                if (!call.isCanceled()) {
                    presenter.onLoadError();
                }
            }

            public void handleTopResponse(JsonNotGather response, int id) {
                if (response.getCode() == 200) {
                    // A 200 response with a null or empty list is handled like an error, so the
                    // view only hides its loading state and receives no list.
                    if (response.getData() != null && response.getData().size() > 0) {
                        List<NewsBean> newsBeans = (List<NewsBean>) response.getData();
                        presenter.onLifeTopLoaded(newsBeans);
                    } else {
                        presenter.onLoadError();
                    }
                } else {
                    presenter.onLoadError();
                }
            }
        });

    }

    @Override
    public void requestLifeNews() {
        OkHttpUtils.get().url("http://api.example/App_Config/app/lifeNews")
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build().execute(new JsonCallback<JsonNotGather>(new GsonJsonParser()) {
            @Override
            public void onResponse(JsonNotGather response, int id) {
                handleNewsResponse(response, id);

            }

            public void handleNewsResponse(JsonNotGather response, int id) {
                if (response.getCode() == 200) {
                    // An empty or missing list gives state 1, which the presenter shows as an
                    // empty message.
                    if (response.getData() != null && response.getData().size() >= 1) {
                        List<NewsBean> newsBeans = (List<NewsBean>) response.getData();
                        presenter.onLifeNewsLoaded(newsBeans);
                    } else {
                        presenter.showMessage(1, "暂无推荐内容！");
                    }
                } else {
                    // Any non-200 code gives state 2, which falls into the presenter's last branch
                    // and is shown as a data error.
                    presenter.showMessage(2, "信息异常，加载出错！");

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (!call.isCanceled()) {
                    // State 0 is shown as a network error; cancelled calls are skipped.
                    presenter.showMessage(0, "网络异常，加载失败！");
                }
            }
        });
    }
}
