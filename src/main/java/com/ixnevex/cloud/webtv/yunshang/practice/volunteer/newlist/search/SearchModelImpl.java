/*
 * Sends the keyword search request for one page and turns the response into a presenter callback.
 * Each call issues a GET with a site id, the keyword and the page number, and the answer comes
 * back asynchronously through an OkHttpUtils callback. Every outcome passes isDown as pageNum
 * differing from "1", so the view can tell a first page from a load-more.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.volunteer.newlist.search;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonPracticeVolunteer;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class SearchModelImpl implements SearchContract.SearchModel {

    private SearchPresenterImpl presenter;

    SearchModelImpl(SearchPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void fetch(final String keyword, final String pageNum) {

        OkHttpUtils
                .get()
                .url("http://api.example/vol/search")
                .addParams("siteId", "137")
                .addParams("key", keyword)
                .addParams("page", pageNum)
                .build()
                .execute(new JsonCallback<JsonPracticeVolunteer>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonPracticeVolunteer response, int id) {
                        handleVolunteer(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Transport failures get their own message, which lacks the no-result
                        // marker the view checks for.
                        presenter.showError("查询出错，请重新尝试！", !pageNum.equals("1"));
                    }

                    // Code 200 with a non-empty list yields results. Code 200 with a null or empty
                    // list and code 202 both yield the no-result message, and any other code
                    // yields a failure message.
                    public void handleVolunteer(JsonPracticeVolunteer response, int id) {
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                presenter.showResults(response.getData(), !pageNum.equals("1"));
                            } else {
                                presenter.showError("暂无相关小美！", !pageNum.equals("1"));
                            }
                        } else if (response.getCode() == 202) {
                            presenter.showError("暂无相关小美！", !pageNum.equals("1"));
                        } else {
                            presenter.showError("查询失败，请重新尝试！", !pageNum.equals("1"));
                        }
                    }
                });
    }
}
