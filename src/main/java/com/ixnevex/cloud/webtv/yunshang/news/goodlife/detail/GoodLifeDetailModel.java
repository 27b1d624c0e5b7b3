/*
 * Fetches one news item for the detail screen, and separately reports a view count for it, both by
 * news id over OkHttpUtils. The detail request adds the stored user name and reports either the
 * item or a state code with a message to the presenter. The count request only logs on success and
 * never calls the presenter.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife.detail;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNormalNews;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class GoodLifeDetailModel implements GoodLifeDetailContract.GoodLifeDetailDataSource {

    private GoodLifeDetailPresenterImpl presenter;

    public GoodLifeDetailModel(GoodLifeDetailPresenterImpl presenter){
        this.presenter = presenter;
    }

    @Override
    public void requestDetail(final String id) {
        // The value stored under userName is cast to String, so the cast fails if another type is
        // stored there.
        String user_name = (String) AppContext.getInstance().getValue("userName");
        OkHttpUtils.get().url("http://api.example/App_Config/news/shopNewsDetail")
                .addParams("userName",user_name)
                .addParams("newsId",id)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonNormalNews>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonNormalNews response, int id) {
                        handleDetailResponse(response,id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()){
                            // A network error that was not cancelled is sent as state 0.
                            presenter.showMessage(0,"网络异常，加载失败！");
                        }
                    }

                    public void handleDetailResponse(JsonNormalNews response,int id){
                            // Code 200 passes the item on, code 202 sends state 2, and any other
                            // code sends state 1.
                            if (response.getCode() == 200){

                                presenter.onDetailLoaded(response.getData());
                            }else if (response.getCode() == 202){
                                presenter.showMessage(2,"暂无任何内容！");
                            }else {
                                presenter.showMessage(1,"数据解析异常，加载失败！");
                        }

                    }
                });
    }

    @Override
    public void requestCount(String id) {
        // tagName and siteId are fixed values here; only the news id varies between calls.
        OkHttpUtils.get().url("http://api.example/App_Config/news/NewsCount")
                .addParams("newsId",id)
                .addParams("tagName","hsh")
                .addParams("siteId",String.valueOf(142))
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonString>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonString response, int id) {
                        handleCountResponse(response,id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        call.isCanceled();
                    }

                    public void handleCountResponse(JsonString response, int id) {
                        // Only a 200 code is logged; any other code is ignored without notice.
                        if (response.getCode() == 200){
                            Log.i("count_success","新趣汇详情统计成功！");
                        }
                    }
                });

    }

}
