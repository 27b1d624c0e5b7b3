/*
 * Fetches one page of news for a city and reports the outcome to its presenter. The city id picks
 * which list is queried, and the page string is sent as a query parameter. The parsed
 * JsonNotGather response ends as news, an empty status or an error status. Every result also
 * carries whether this was a follow-up page, so the view can append rather than replace.
 */
package com.ixnevex.cloud.webtv.yunshang.news.jlnews.list;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNotGather;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

/**
 * = 新闻列表M层
 */

public class NewsListModel implements NewsListContract.ListModel {


    /**
     * Holds the presenter that created this model; every result is reported to it, and it forwards
     * them to the view.
     */
    private NewsListPresenter view;

    NewsListModel(NewsListPresenter presenter) {
        this.view = presenter;
    }

    @Override
    public void loadPage(int cityId, final String page) {
        // 0 selects the province list, anything else the county list
        String url = cityId == 0 ? "http://conf.newsapp.example/App_Config/otherNews/provinceList"
                : "http://conf.newsapp.example/App_Config/otherNews/countyList";
        OkHttpUtils.get()
                .url(url)
                .addParams("page", page)
                .build()
                .execute(new JsonCallback<JsonNotGather>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonNotGather response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure sends status 1, the same as an unexpected response
                        // code; the load-more flag is true for any page other than "1".
                        view.showStatus(1, !page.equals("1"));
                    }

                    // Code 200 with a non-empty list shows news; code 200 with an empty or missing
                    // list and code 202 both send status 0; any other code sends status 1.
                    // Example: page "2" answered with code 202 gives showStatus(0, true).
                    public void handleResponse(JsonNotGather response, int id) {
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                view.showNews(response.getData(), !page.equals("1"));
                            } else {
                                view.showStatus(0, !page.equals("1"));
                            }
                        } else if (response.getCode() == 202) {
                            view.showStatus(0, !page.equals("1"));
                        } else {
                            view.showStatus(1, !page.equals("1"));
                        }

                    }
                });
    }


}
