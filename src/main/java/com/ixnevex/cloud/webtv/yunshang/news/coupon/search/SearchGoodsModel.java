/*
 * Sends one encrypted search request per call and reports the outcome to the presenter it was
 * built with. requestGoods builds a JSON body from the keyword, page and sort. It encrypts the
 * body with the codeKey from CryptoUtils.createRequestInfo and posts it to that map's url.
 * DecryptingCallback decodes the reply with the same key into a JsonSearchGoods. A code of 200
 * leads to showGoods; any other code, or an error on a call that was not cancelled, leads to
 * showError. isLoadMore is passed through unchanged.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.search;

import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonSearchGoods;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchGoodsModel implements SearchGoodsContract.Model {

    private final SearchGoodsContract.Presenter callback;

    SearchGoodsModel(SearchGoodsContract.Presenter callback) {
        this.callback = callback;
    }

    @Override
    public void requestGoods(String keyword, String page, String sort, final boolean isLoadMore) {
        // One map supplies both the target url and the codeKey. The same key must encrypt the body
        // and decrypt the reply.
        Map<String, String> cryptInfo = CryptoUtils.createRequestInfo("http://service.example/api");
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed; the request is still sent with whatever fields were put
        // before it.
        try {
            jsonObject.put("siteId", 137);
            jsonObject.put("name", "searchCoupon");
            jsonObject.put("page", page);
            jsonObject.put("sort", sort);
            jsonObject.put("query", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postByte()
                .url(cryptInfo.get("url"))
                .tag(ContextHolder.getInstance().getContext())
                .content(CryptoUtils.encrypt(cryptInfo.get("codeKey"), jsonObject.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<JsonSearchGoods>(new GsonJsonParser(), cryptInfo.get("codeKey")) {

                    @Override
                    public void onResponse(JsonSearchGoods response, int i) {
                        handleResponse(response, i);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A cancelled call, such as one cancelled through its context tag, reports
                        // nothing to the presenter.
                        if (!call.isCanceled()) {
                            callback.showError(isLoadMore);
                        }
                    }

                    public void handleResponse(JsonSearchGoods response, int i) {
                        // A non-200 code goes down the same showError path as a network failure,
                        // so the view cannot tell the two apart.
                        if (response.getCode() == 200) {
                            callback.showGoods(response.getData(), isLoadMore);
                        } else {
                            callback.showError(isLoadMore);
                        }
                    }
                });
    }
}
