/*
 * Fetches a coupon's details and claims coupon coins over HTTP for the coupon detail screen, and
 * reports each outcome back through the presenter it was built with. getCouponDetail sends a plain
 * GET and parses the JSON reply directly. receiveCoupon encrypts its JSON body and decrypts the
 * reply with the same key. The isRefresh flag is never read here; it is handed back unchanged so
 * the view can tell which load finished.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.detail;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.ApiUrls;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCoin;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonQuanDetails;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponDetailModel implements CouponDetailContract.Model {

    /**
     * Receives every result; the presenter sets it by building this model with itself.
     */
    CouponDetailPresenter presenter;


    CouponDetailModel(CouponDetailPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void getCouponDetail(final String item_id, final boolean isRefresh) {
        // The request is tagged with the application context, and a call cancelled later comes
        // back through onError with isCanceled true.
        OkHttpUtils.get()
                .url(ApiUrls.jinbiQuanDetail)
                .addHeader("Channel",ApiUrls.siteCode)
                .addParams("item_id", item_id)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonQuanDetails>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonQuanDetails response, int id) {
                        Log.e("goodsDetail","6");
                        // Only code 200 counts as success; any other code takes the same
                        // showLoading path as a network failure, so the view cannot tell the two
                        // apart.
                        if (response.getCode() == 200) presenter.showCouponDetail(response.getData(),isRefresh); else presenter.showLoading(isRefresh);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call is not a failure to show, so only other errors reach
                        // the presenter.
                        if (!call.isCanceled()) {
                            Log.e("goodsDetail","5");
                            presenter.showLoading(isRefresh);
                        }
                        Log.e("goodsDetail","51");
                    }

                });
    }

    @Override
    public void receiveCoupon(String userName) {
        Log.e("goodsDetail","12");

        // One config lookup supplies both the endpoint url and the codeKey. The same key encrypts
        // the request and is given to DecryptingCallback to decrypt the reply, so both uses must
        // come from this one map.
        Map<String, String> api_config = CryptoUtils.getApiConfig("");

        // The fields are serialized to a JSON string before encryption, and the whole ciphertext
        // is sent as the raw request body.
        JSONObject params = new JSONObject();
        try {
            params.put("siteId", 137);
            params.put("version", MyConfig.version);
            params.put("name", "readCoupon");
            params.put("username", userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postByte()
                .url(api_config.get("url"))
                .content(CryptoUtils.encrypt(api_config.get("codeKey"), params.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<JsonCoin>(new GsonJsonParser(), api_config.get("codeKey")) {
                    @Override
                    public void onResponse(JsonCoin response,int id) {
                        if (response.getCode() == 200) {
                            presenter.showCoin(response.getData());
                        }else {
                            // Non-200 codes become a user message through LoginManager; a
                            // transport failure below has no code to look up and reports a plain
                            // error instead.
                            presenter.showError(LoginManager.getGeneralErrorMessage(response.getCode()));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.showError("");
                    }
                });
    }
}
