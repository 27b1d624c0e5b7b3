/*
 * Fetches one page of street entries for an institution and type over HTTP GET and reports the
 * result to the presenter it was built with. Success goes to showList and other outcomes go to
 * showError. Each call carries a flag that is true unless the requested page is "1", so the view
 * can tell a first load from a later page.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.substreet.fragment;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonStreetListBean;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class StreetListModel implements SubStreetContract.ListModel {

    private SubStreetPresenter presenter;

    StreetListModel(SubStreetPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadList(String id, String type, final String page) {
        // page is passed as a string, so the same value feeds both the query and the first-page
        // check; for example page "2" gives flag true and the view appends.
        OkHttpUtils.get().url("http://service.example/street/list").addParams("instId", id).addParams("type", type).addParams("page",page).build().execute(new JsonCallback<JsonStreetListBean>(new GsonJsonParser()) {
            @Override
            public void onResponse(JsonStreetListBean response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.showError("获取详情失败，请重新尝试！",!page.equals("1"));
            }

            public void handleResponse(JsonStreetListBean bean, int id) {

                // Code 200 with a non-empty list is the only path to showList. Code 200 with null
                // or empty data, and code 202, both report the empty-content message; any other
                // code reports the failure message.
                if (bean.getCode() == 200) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        presenter.showList(bean.getData(),!page.equals("1"));
                    } else {
                        presenter.showError("暂无任何内容！",!page.equals("1"));
                    }
                } else if (bean.getCode() == 202) {
                    presenter.showError("暂无任何内容！",!page.equals("1"));
                } else {
                    presenter.showError("获取详情失败，请重新尝试！",!page.equals("1"));
                }
            }
        });
    }
}
