/*
 * Loads the news for one city id and reports to its presenter either the data list or a status
 * number. It follows the same response rules as the paged news list, but with no page and no
 * load-more flag, so each call stands alone.
 */
package com.ixnevex.cloud.webtv.yunshang.news.jlnews.multi.fragment;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonJLMultiNewsList;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class MultiNewsModelImpl implements MultiNewsContract.MultiNewsModel {

    /**
     * Holds the presenter that created this model; it forwards every result to the view.
     */
    private MultiNewsPresenterImpl view;

    MultiNewsModelImpl(MultiNewsPresenterImpl presenter) {
        this.view = presenter;
    }

    @Override
    public void subscribe(int cityId) {
        OkHttpUtils.get()
                .url("http://conf.newsapp.example/App_Config/otherNews/subscribe")
                .addParams("cityId", cityId + "")
                .build()
                .execute(new JsonCallback<JsonJLMultiNewsList>(new GsonJsonParser()) {

                    @Override
                    public void onResponse(JsonJLMultiNewsList response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.showStatus(1);
                    }

                    public void handleResponse(JsonJLMultiNewsList response, int id) {

                        // Status 0 covers code 200 with an empty or missing list and code 202;
                        // status 1 covers any other code and the network error in onError.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                view.showNews(response.getData());
                            } else {
                                view.showStatus(0);
                            }
                        } else if (response.getCode() == 202) {
                            view.showStatus(0);
                        } else {
                            view.showStatus(1);
                        }

                    }
                });
    }
}
