/*
 * Requests the area list with no parameters and reports to its presenter either the parsed cities
 * or an empty result. Failure and emptiness are not told apart: a network error, a non-200 code
 * and an empty or missing list all end in showEmpty.
 */
package com.ixnevex.cloud.webtv.yunshang.news.jlnews.multi;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonJLCity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class CityListModelImpl implements CityListContract.CityListModel {

    /**
     * The presenter that created this model; results go through it to the view.
     */
    private CityListPresenterImpl view;

    CityListModelImpl(CityListPresenterImpl presenter) {
        this.view = presenter;
    }

    @Override
    public void loadCities() {
        OkHttpUtils.get()
                .url("http://conf.newsapp.example/App_Config/otherNews/getarea")
                .build()
                .execute(new JsonCallback<JsonJLCity>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonJLCity response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.showEmpty();
                    }

                    public void handleResponse(JsonJLCity response, int id) {
                        // Example: code 200 with three cities calls showCities with that list;
                        // code 200 with zero cities, or code 202, calls showEmpty.
                        if (response.getCode() == 200 && response.getData() != null && response.getData().size() > 0) {
                            view.showCities(response.getData());
                        } else {
                            view.showEmpty();
                        }
                    }
                });
    }
}
