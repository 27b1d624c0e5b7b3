/*
 * Fetches the leaders list with a single GET request and reports the result to the presenter. A
 * non-empty list goes to onLoadSuccess. Every other outcome, whether a network error, an empty
 * list, code 202 or any other code, is sent to onLoadError, each with its own message.
 */
package com.ixnevex.cloud.webtv.yunshang.news.politician;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonPoliticianHome;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class PoliticianModelImpl implements PoliticianContract.PoliticianModel {
    private PoliticianPresenterImpl presenter;

    PoliticianModelImpl(PoliticianPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadPoliticians() {
        // This request has no tag, and onError does not check isCanceled, so any failure,
        // including a cancellation, is shown as a load error.
        OkHttpUtils.get()
                .url("http://conf.newsapp.example/App_Config/gov/list")
                .addParams("siteId", "137")
                .build()
                .execute(new JsonCallback<JsonPoliticianHome>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonPoliticianHome response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.onLoadError("获取数据失败，请重新尝试！");
                    }

                    public void handleResponse(JsonPoliticianHome data, int id) {
                        // Code 200 with a null or empty list, and code 202, both give "暂无任何内容".
                        // Any other code, for example 500, gives the generic retry message.
                        if (data.getCode() == 200) {

                            if (data.getData() != null && data.getData().size() > 0) {
                                presenter.onLoadSuccess(data.getData());
                            } else {
                                presenter.onLoadError("暂无任何内容！");
                            }

                        } else if (data.getCode() == 202) {
                            presenter.onLoadError("暂无任何内容！");
                        } else {
                            presenter.onLoadError("获取数据出错，请重新尝试！");
                        }
                    }
                });
    }
}
