/*
 * Runs the network requests behind the teletext detail screen: loading the scene detail, liking
 * it, counting a click, turning the start reminder on and off, and awarding coins. Each method
 * fires one asynchronous request and hands the result to the presenter passed in at construction,
 * so every callback depends on that presenter. The detail and coin requests encrypt their body
 * with CryptoUtils and decode the reply through a DecryptingCallback built with the same key. The
 * other requests are plain GETs parsed by Gson, or by JSONObject for likes. The user name is read
 * from AppContext each time a method runs.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCoin;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonTeleText;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailModelImpl implements TeleTextDetailContract.DetailModel{

    private DetailPresenterImpl presenter;

    public DetailModelImpl(DetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadDetail(String sceneId) {
        // This is a 17-character timestamp down to the millisecond. The same value is placed in
        // the encryption key and in the URL query, so both must come from this one variable;
        // reading the clock twice could make them differ.
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        String key = "<KEY_PREFIX>" + timestamp + "<KEY_SUFFIX>";
        String url = "http://teletext-service.example/scene/detailEncrypt?timestamp=" + timestamp;
        String userName = (String) AppContext.getInstance().getValue("userName");
        // The encrypted plaintext is a query-style string rather than JSON. If AppContext holds no
        // user name, string concatenation writes the literal text "null" in its place.
        String params = "userName=" + userName + "&sceneId=" + sceneId;

        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .content(CryptoUtils.encrypt(key, params))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<JsonTeleText>(new GsonJsonParser(), key) {
                    @Override
                    public void onResponse(JsonTeleText response, int id) {
                        handleDetail(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call is not reported; any other failure shows type 0.
                        if (!call.isCanceled()) {
                            presenter.showMessage(0, "网络异常，加载失败！");
                        }
                    }

                    public void handleDetail(JsonTeleText response, int id) {
                        // Unlike the list request, code 200 passes getData() through unchecked, so
                        // an empty detail is not turned into the "no content" message here.
                        if (response.getCode() == 200) {
                            presenter.showDetail(response.getData());
                        } else if (response.getCode() == 202) {
                            presenter.showMessage(2, "暂无任何内容！");
                        } else {
                            presenter.showMessage(1, "解析出错，加载失败！");
                        }
                    }
                });
    }

    @Override
    public void likeScene(final String sceneId) {
        OkHttpUtils.get()
                .url("http://teletext-service.example/scene/like")
                .addParams("sceneId", sceneId)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleLike(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            presenter.showLikeError("网络异常，点赞失败！");
                        }
                    }

                    public void handleLike(String response, int id) {
                        // The test runs on the raw text, so any body containing "200" anywhere is
                        // parsed. The "data" field must then be an integer, which is turned into a
                        // string for the presenter. A missing or non-integer field falls into the
                        // JSONException branch and reports a like error instead.
                        if (response.contains("200")) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                presenter.showLikeCount(jsonObject.getInt("data") + "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                presenter.showLikeError("数据获取出错，点赞失败！");
                            }
                        } else {
                            presenter.showLikeError("解析出错，点赞失败！");
                        }
                    }
                });
    }

    @Override
    public void recordClick(String sceneId) {
        // This is fire-and-forget: success is only logged, and neither a failure nor a non-200
        // code reaches the presenter.
        OkHttpUtils.get().url("http://teletext-service.example/scene/click")
                .addParams("sceneId", sceneId)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonString>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonString response, int id) {
                        handleClick(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        call.isCanceled();
                    }
                    public void handleClick(JsonString response, int id){
                        if (response.getCode() == 200) {
                            Log.i("success", "图文点击量成功！");
                        }
                    }
                });
    }

    @Override
    public void remindScene(final String sceneId) {
        // sceneId is final because the handler passes it back to showRemindOn, which tells the
        // presenter which scene changed. cancelRemindScene mirrors this with showRemindOff.
        String userName = (String) AppContext.getInstance().getValue("userName");
        OkHttpUtils.get().url("http://teletext-service.example/attention/remind")
                .addParams("userName", userName)
                .addParams("sceneId", sceneId)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonString>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonString response, int id) {
                        handleRemind(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            presenter.showRemindError("网络异常，开启失败！");
                        }
                    }

                    public void handleRemind(JsonString response, int id){
                        // Any code other than 200 counts as a failure here; there is no separate
                        // 202 case as in the detail request.
                        if (response.getCode() == 200) {
                            presenter.showRemindOn("已开启开播提醒！", sceneId);
                        } else {
                            presenter.showRemindError("解析出错，开启失败！");
                        }
                    }
                });
    }

    @Override
    public void cancelRemindScene(final String sceneId) {
        String userName = (String) AppContext.getInstance().getValue("userName");
        OkHttpUtils.get().url("http://teletext-service.example/attention/cancelRemind")
                .addParams("userName", userName)
                .addParams("sceneId", sceneId)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonString>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonString response, int id) {
                        handleCancelRemind(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            presenter.showCancelRemindError("网络异常，关闭失败！");
                        }
                    }

                    public void handleCancelRemind(JsonString response, int id){
                        // This mirrors handleRemind: only code 200 switches the reminder off, and
                        // every other code reports an error.
                        if (response.getCode() == 200) {
                            presenter.showRemindOff("已关闭开播提醒！", sceneId);
                        } else {
                            presenter.showCancelRemindError("解析出错，关闭失败！");
                        }
                    }
                });
    }

    @Override
    public void gainCoin(String userName) {
        // The config map supplies the target "url" and the "codeKey". That one key encrypts the
        // JSON body and is also given to the callback to decode the reply.
        Map<String, String> map = CryptoUtils.getEncryptConfig("http://coin-service.example/api");
        JSONObject obj = new JSONObject();
        // If any put throws, the exception is only printed; obj keeps the fields set so far and
        // the request is still sent.
        try {
            obj.put("siteId", 137);
            obj.put("version", MyConfig.version);
            obj.put("name", "gainCoin");
            obj.put("username", userName);
            obj.put("type", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This request has no context tag, so cancelling by that tag does not stop it.
        OkHttpUtils.postByte()
                .url(map.get("url"))
                .content(CryptoUtils.encrypt(map.get("codeKey"), obj.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<JsonCoin>(new GsonJsonParser(), map.get("codeKey")) {
                    @Override
                    public void onResponse(JsonCoin response, int id) {
                        handleCoin(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // There is no isCanceled check here, so every failure, cancellation
                        // included, reports a coin error.
                        presenter.showCoinError("网络异常！");
                    }

                    public void handleCoin(JsonCoin response, int id) {
                        if (response.getCode() == 200) {
                            presenter.showCoin(response.getData());
                        } else {
                            // Non-200 codes are turned into text through LoginManager, so the
                            // presenter receives a message rather than the raw code.
                            presenter.showCoinError(LoginManager.getGeneralErrorMessage(response.getCode()));
                        }
                    }
                });
    }
}
