/*
 * Sends the circle-post screen's network requests and hands each parsed result to the presenter
 * given at construction. Every request posts an encrypted body through OkHttpUtils. The reply is
 * decoded by a DecryptingCallback built from the same key that encrypted the body, so the two must
 * match. Four requests build that key and the URL locally from a formatted date, while gainCoin
 * takes both from CryptoUtils.getInterfaceInfo and sends a JSON body instead of a form string.
 * Results reach the presenter only through asynchronous callbacks, where a code of 200 maps to a
 * success call and other codes to an error or fallback call.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.add;

import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleAdd;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleCheckType;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleTopic;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCoin;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUpToken;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleAddModelImpl implements CircleAddContract.CircleAddModel {

    /**
     * Receives every result; the presenter creates this model with itself as the argument, so the
     * two reference each other.
     */
    private final CircleAddContract.CircleAddPresenter presenter;

    CircleAddModelImpl(CircleAddContract.CircleAddPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * URL-encodes one form value as UTF-8. String.valueOf turns a null value into the text null
     * rather than throwing. The checked exception is rewrapped because every Java platform must
     * support UTF-8.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void loadTags() {
        // The formatted date string has three roles: the timestamp query parameter, the key that
        // encrypts the body, and the key given to the callback for decrypting the reply.
        SimpleDateFormat dateFormat = new SimpleDateFormat("");
        String myKey = dateFormat.format(new Date());
        String codeKey = myKey + "";
        String url = "http://api.service.example/api?timestamp=" + myKey;
        // The request is tagged with the application context, and the fixed form string asks for
        // the site's tag list.
        OkHttpUtils.postByte().url(url).tag(ContextHolder.getOrCreateInstance().getContext())
                .content(CryptoUtils.encrypt(codeKey, "siteId=137&method=tagList"))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build().execute(new DecryptingCallback<JsonCircleTopic>(new GsonJsonParser(), codeKey) {

            @Override
            public void onResponse(JsonCircleTopic response, int id) {
                handleTags(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A cancelled call gets no presenter call at all, so progress is not hidden for
                // it.
                if (!call.isCanceled()) {
                    presenter.hideProgress();
                }
            }

            public void handleTags(JsonCircleTopic response, int id) {
                // Only code 200 delivers tags; any other code just hides progress and shows no
                // error message.
                if (response.getCode() == 200) {
                    presenter.showTags(response.getData());
                } else {
                    presenter.hideProgress();
                }
            }
        });
    }

    @Override
    public void createTopic(HashMap<String, String> map) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("");
        String myKey = dateFormat.format(new Date());
        String codeKey = myKey + "";
        String url = "http://api.service.example/api?timestamp=" + myKey;
        // Joins the map into key=value pairs separated by &, encoding both sides. HashMap gives no
        // fixed order, so {method=createTopic, siteId=137} may become
        // method=createTopic&siteId=137 or the reverse.
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        StringBuilder tempParams = new StringBuilder();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            // The separator goes before every pair except the first, so there is no leading or
            // trailing &; an empty map yields an empty body string.
            if (tempParams.length() > 0) {
                tempParams.append("&");
            }
            tempParams.append(encodeParam(entry.getKey()));
            tempParams.append("=");
            tempParams.append(encodeParam(entry.getValue()));
        }
        OkHttpUtils.postByte().url(url).tag(ContextHolder.getOrCreateInstance().getContext())
                .content(CryptoUtils.encrypt(codeKey, tempParams.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build().execute(new DecryptingCallback<JsonCircleAdd>(new GsonJsonParser(), codeKey) {

            @Override
            public void onResponse(JsonCircleAdd response, int id) {
                handleCreate(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (!call.isCanceled()) {
                    // Network failures report an empty message, while cancelled calls report
                    // nothing.
                    presenter.showError("");
                }
            }

            public void handleCreate(JsonCircleAdd response, int id) {
                // A 200 reply passes the new topic id to showCheckType, and 155 reports an empty
                // message. Any other code is turned into text by
                // LoginManager.getRequestErrorMessage.
                if (response.getCode() == 200) {
                    presenter.showCheckType(response.getData().getTopicId());
                } else if (response.getCode() == 155) {
                    presenter.showError("");
                } else {
                    presenter.showError(LoginManager.getRequestErrorMessage(response.getCode()));
                }
            }
        });
    }

    @Override
    public void loadUpToken(final boolean isVideo) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("");
        String myKey = dateFormat.format(new Date());
        String codeKey = myKey + "";
        String url = "http://api.service.example/api?timestamp=" + myKey;
        OkHttpUtils.postByte().url(url).tag(ContextHolder.getOrCreateInstance().getContext())
                .content(CryptoUtils.encrypt(codeKey, "siteId=137&method=getUpToken&type=2"))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build().execute(new DecryptingCallback<JsonUpToken>(new GsonJsonParser(), codeKey) {

            @Override
            public void onResponse(JsonUpToken response, int id) {
                handleUpToken(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (!call.isCanceled()) {
                    presenter.showUploadError();
                }
            }

            public void handleUpToken(JsonUpToken response, int id) {
                if (response.getCode() == 200) {
                    presenter.showUpToken(response.getData(), isVideo);
                } else {
                    presenter.showUploadError();
                }
            }
        });
    }

    @Override
    public void loadCheckType(final boolean isVideo) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("");
        String myKey = dateFormat.format(new Date());
        String codeKey = myKey + "";
        String url = "http://api.service.example/api?timestamp=" + myKey;
        OkHttpUtils.postByte().url(url).tag(ContextHolder.getOrCreateInstance().getContext())
                .content(CryptoUtils.encrypt(codeKey, "siteId=137&method=siteInfo"))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build().execute(new DecryptingCallback<JsonCircleCheckType>(new GsonJsonParser(), codeKey) {

            @Override
            public void onResponse(JsonCircleCheckType response, int id) {
                handleCheckType(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.showSiteMode(0, isVideo);
            }

            public void handleCheckType(JsonCircleCheckType response, int id) {
                if (response.getCode() == 200) {
                    presenter.showSiteMode(response.getData().getMode(), isVideo);
                } else {
                    presenter.showSiteMode(0, isVideo);
                }
            }
        });
    }

    @Override
    public void gainCoin(final String username) {
        // The URL and the key both come from getInterfaceInfo here, and the request carries no
        // tag.
        Map<String, String> interfaceInfo = CryptoUtils.getInterfaceInfo("");
        JSONObject contentObject = new JSONObject();
        // A JSONException is only printed, so the request still goes out with whatever fields were
        // put before the failure.
        try {
            contentObject.put("siteId", 137);
            contentObject.put("version", MyConfig.version);
            contentObject.put("name", "gainCoin");
            contentObject.put("username", username);
            contentObject.put("type",6);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postByte().url(interfaceInfo.get("url")).content(CryptoUtils.encrypt(interfaceInfo.get("codeKey"), contentObject.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build().execute(new DecryptingCallback<JsonCoin>(new GsonJsonParser(), interfaceInfo.get("codeKey")) {

            @Override
            public void onResponse(JsonCoin response, int id) {
                handleCoin(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.showCoinError("");
            }

            public void handleCoin(JsonCoin response, int id) {
                if (response.getCode() == 200) {
                    presenter.showCoin(response.getData());
                } else {
                    // Non-200 codes use getGeneralErrorMessage, not the request-error text that
                    // createTopic uses.
                    presenter.showCoinError(LoginManager.getGeneralErrorMessage(response.getCode()));
                }
            }
        });
    }

}
