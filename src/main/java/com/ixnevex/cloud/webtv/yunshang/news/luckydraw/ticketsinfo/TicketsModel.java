/*
 * Fetches ticket records for a phone number one page at a time and reports each outcome to the
 * presenter. queryTickets sends a GET with a fixed siteId, the phone number and lastId. The
 * callback sorts the reply into either a loaded list or one of six numbered statuses. It uses the
 * network result, the reply code and the data size, and picks the first-page or later-page variant
 * by whether lastId is "0".
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.ticketsinfo;

import com.ixnevex.cloud.webtv.yunshang.base.ApiUrls;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonLuckDrawQueryInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class TicketsModel implements LuckDrawTicketsContract.TicketsRequester {


    /**
     * Concrete presenter type, not the contract interface; every result of a query is reported
     * back through it.
     */
    private TicketsPresenterImpl presenter;

    public TicketsModel(TicketsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void queryTickets(final String phoneNum, final String lastId) {
        OkHttpUtils.get()
                .url(ApiUrls.luckDrawReceiptByPhone)
                .addParams("siteId", "137")
                .addParams("phoneNum",phoneNum)
                .addParams("lastId",lastId)
                .build()
                .execute(new JsonCallback<JsonLuckDrawQueryInfo>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonLuckDrawQueryInfo response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // lastId "0" marks the first page
                        if("0".equals(lastId)){
                            presenter.showStatus(0,"网络异常，查询失败！");
                        }else {
                            presenter.showStatus(1,"网络异常，查询失败！");
                        }
                    }

                    public void handleResponse(JsonLuckDrawQueryInfo jsonData, int msgId) {
                        // getData() may be null; a 200 response with no data is reported as empty.
                        if(jsonData.getCode()==200&&jsonData.getData()!=null&&jsonData.getData().size()>0){
                            if("0".equals(lastId)){
                                presenter.onTicketsLoaded(jsonData.getData(),false);
                            }else {
                                presenter.onTicketsLoaded(jsonData.getData(),true);
                            }
                        }else if(jsonData.getCode()==202||jsonData.getCode()==200){
                            if("0".equals(lastId)){
                                presenter.showStatus(2,"暂无任何发票信息！");
                            }else {
                                presenter.showStatus(3,"没有更多发票信息！");
                            }
                        }else {
                            if("0".equals(lastId)){
                                // Any other code, for example 500, gives status 4 on the first
                                // page and 5 on later ones.
                                presenter.showStatus(4,"查询失败！");
                            }else {
                                presenter.showStatus(5,"查询失败！");
                            }
                        }
                    }
                });
    }
}
