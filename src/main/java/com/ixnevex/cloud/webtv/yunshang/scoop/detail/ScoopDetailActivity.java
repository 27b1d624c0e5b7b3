/*
 * Shows one scoop in the list screen it extends: load fetches the scoop by id from the detail API,
 * together with the user's name, and hands it to showList as a one-item list. Only the first page
 * loads; any later page request is answered with showNoMore, so paging stops at this single row.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.detail;

import android.os.Bundle;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.base.ApiUrls;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonScoopDetail;
import com.ixnevex.cloud.webtv.yunshang.user.scoop.ScoopListActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Collections;

import okhttp3.Call;

/**
 * A scoop's detail: the scoop of the id its caller passes, shown as the scoop lists show one.
 */
@Route("scoop_detail")
public class ScoopDetailActivity extends ScoopListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.setText("爆料详情");
    }

    @Override
    protected void load(String lastId) {
        // The list screen asks for the first page with "0"; any other id means a further page was
        // requested.
        if (!"0".equals(lastId)) {
            showNoMore("");
            return;
        }
        // the text scoop rows and HomePopup pass the id under the empty key
        int id = getIntent().getIntExtra("id", getIntent().getIntExtra("", 0));
        // When neither extra is set, id stays 0 and is still sent as brokeId "0".
        OkHttpUtils.get().url(ApiUrls.liveBrokeDetail)
                .addParams("brokeId", id + "")
                .addParams("userName", (String) AppContext.getInstance().getParam("userName"))
                .build()
                .execute(new JsonCallback<JsonScoopDetail>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonScoopDetail response, int i) {
                        // A non-200 code or missing data shows the empty view rather than an
                        // error; false marks the list as a fresh page, not an append.
                        if (response.getCode() == 200 && response.getData() != null) {
                            showList(Collections.singletonList(response.getData()), false);
                        } else {
                            showEmpty("该爆料不存在！");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Transport failures land here, while a bad server code is handled in
                        // onResponse.
                        showNetworkError("网络异常，加载失败！");
                    }
                });
    }
}
