/*
 * Fetches one page of the street ranking with an OkHttpUtils GET and reports the outcome to the
 * presenter. The type picks the endpoint, and instId and page go as query parameters. Each
 * callback sets isLoadMore to true whenever the page is not "1", so "1" yields false and "2"
 * yields true.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.rank.street;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonStreetListBean;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class StreetRankModelImpl implements StreetRankContract.StreetRankModel{
    private StreetRankPresenterImpl presenter;

    StreetRankModelImpl(StreetRankPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadList(String instId, String page,int type) {
        String url="";
        // Types 1, 2 and 3 map to the act-time, act-count and score endpoints, in the same order
        // the activity uses for its value column.
        switch (type){
            case 1:
                url= "http://api.example/street/listByActTime";
                break;
            case 2:
                url="http://api.example/street/listByActNums";
                break;
            case 3:
                url="http://api.example/street/listByScore";
                break;
        }
        OkHttpUtils.get().url(url).addParams("instId",instId).addParams("page",page).build()
                .execute(new JsonCallback<JsonStreetListBean>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonStreetListBean response, int id) {
                        handleResponse(response,id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport or parse failures become showError. A load-more failure
                        // therefore only closes the footer on screen.
                        presenter.showError("",!page.equals("1"));
                    }

                    public void handleResponse(JsonStreetListBean response, int id) {
                        // Only code 200 with a non-null, non-empty data list reaches showList. An
                        // empty page is reported as an error, and on a load-more that just closes
                        // the footer.
                        if (response.getCode()==200){
                            if (response.getData()!=null&&response.getData().size()>0){
                                presenter.showList(response.getData(),!page.equals("1"));
                            }else {
                                presenter.showError("",!page.equals("1"));
                            }
                        }else if (response.getCode()==202){
                            presenter.showError("",!page.equals("1"));
                        }else {
                            presenter.showError("",!page.equals("1"));
                        }
                    }
                });
    }
}
