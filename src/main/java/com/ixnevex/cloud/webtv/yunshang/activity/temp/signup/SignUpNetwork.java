/*
 * Implements the sign-up model as four HTTP requests made with OkHttpUtils, each tagged with the
 * application context. Every reply is parsed with GsonJsonParser. A code of 200 goes to the
 * presenter's success callback, and any other code or transport failure goes to an error or status
 * callback. Cancelled calls report nothing. The up-token and submit requests encrypt their body
 * with a per-request key built from a timestamp, and DecryptingCallback decrypts the reply with
 * that same key.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.signup;

import android.net.Uri;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonActivityView;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUpToken;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;

public class SignUpNetwork implements SignUpContract.SignUpModel {
    /**
     * Receives every outcome; this class never reaches the view directly.
     */
    private final SignUpContract.SignUpPresenter presenter;

    SignUpNetwork(SignUpContract.SignUpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadActivity(int activityId) {
        // Plain GET with the activity id as a query parameter. The reply is parsed as JSON with no
        // decryption.
        OkHttpUtils
                .get()
                .url("http://actapi.example/act/playerView")
                .addParams("actId", String.valueOf(activityId))
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonActivityView>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonActivityView response, int id) {
                        onActivityViewParsed(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are reported unless the call was cancelled. A cancelled call
                        // produces no callback at all.
                        if (!call.isCanceled()) {
                            presenter.onLoadError(1, ContextHolder.getOrCreateInstance().getContext().getString(R.string.error_str));
                        }
                    }

                    public void onActivityViewParsed(JsonActivityView bean, int id) {
                        // Only code 200 counts as success. A completed call with any other code is
                        // reported as load error type 2, a transport failure as type 1, and both
                        // carry the same generic message.
                        if (bean.getCode() == 200) {
                            presenter.onActivityLoaded(bean.getData());
                        } else {
                            presenter.onLoadError(2, ContextHolder.getOrCreateInstance().getContext().getString(R.string.error_str));
                        }
                    }
                });
    }

    @Override
    public void requestUpToken(final boolean isVideo) {
        // The timestamp is used twice, in the key and in the URL query, so both must come from
        // this single value.
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        String md5Pre = "KEY_PREFIX" + time;
        // The key wraps the timestamp between fixed text. It encrypts the body and is also passed
        // to DecryptingCallback to decrypt the reply, so each request carries its own key.
        String key = md5Pre + "KEY_SUFFIX";
        String url = "http://societyapi.example/api?timestamp=" + time;
        // The whole form-encoded string is encrypted and sent as the raw request body.
        String str = "siteId=137&method=getUpToken&type=3";
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .content(CryptoUtils.encrypt(key, str))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<JsonUpToken>(new GsonJsonParser(), key) {
                    @Override
                    public void onResponse(JsonUpToken response, int id) {
                        onUpTokenParsed(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            // On failure, and on a non-200 code below, the presenter gets
                            // onLoadingChanged with the request's isVideo value rather than an
                            // error message.
                            presenter.onLoadingChanged(isVideo);
                        }
                    }

                    public void onUpTokenParsed(JsonUpToken bean, int id) {
                        if (bean.getCode() == 200) {
                            // isVideo is captured by the anonymous callback, so the token reply is
                            // tied to the kind of upload that asked for it.
                            presenter.onUpTokenReady(bean.getData(), isVideo);
                        } else {
                            presenter.onLoadingChanged(isVideo);
                        }
                    }
                });
    }

    @Override
    public void submitSignUp(HashMap<String, String> params) {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        String md5Pre = "KEY_PREFIX" + time;
        String key = md5Pre + "KEY_SUFFIX";
        String url = "http://actapi.example/player/joinActEncrypt?timestamp=" + time;
        StringBuilder sb = new StringBuilder();
        // HashMap iteration order is unspecified, so the parameter order can differ between runs.
        // Each value is percent-encoded with Uri.encode, but keys are not.
        for (String param : params.keySet()) {
            sb.append(param).append("=").append(Uri.encode(params.get(param))).append("&");
        }
        // Drops the trailing '&'. For example, {a=1, b=2} builds "a=1&b=2&" and is trimmed to
        // "a=1&b=2". An empty map leaves the builder empty, and deleteCharAt(-1) would throw
        // StringIndexOutOfBoundsException.
        sb.deleteCharAt(sb.length() - 1);
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .content(CryptoUtils.encrypt(key, sb.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<BaseBean>(new GsonJsonParser(), key) {
                    @Override
                    public void onResponse(BaseBean response, int id) {
                        onSignUpParsed(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            // A transport failure uses code -1 with a local message. Server
                            // failures below pass the server's own code and message, so the view
                            // can tell the two apart.
                            presenter.onSignError(-1, ContextHolder.getOrCreateInstance().getContext().getString(R.string.error_sign));
                        }
                    }

                    public void onSignUpParsed(BaseBean bean, int id) {
                        if (bean.getCode() == 200) {
                            presenter.onSignSuccess();
                        } else {
                            presenter.onSignError(bean.getCode(), bean.getMessage());
                        }
                    }
                });
    }

    @Override
    public void checkSign(String actId) {
        // The argument is sent as actId. The user name is read from the shared AppContext store
        // instead.
        String userName = (String) AppContext.getInstance().get("userName");
        OkHttpUtils.post()
                .url("http://actapi.example/player/isSign")
                .addParams("userName", userName)
                .addParams("actId", actId)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<BaseBean>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(BaseBean response, int id) {
                        onIsSignParsed(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            presenter.onCheckMessage(ContextHolder.getOrCreateInstance().getContext().getString(R.string.error_str));
                        }
                    }

                    public void onIsSignParsed(BaseBean bean, int id) {
                        // Code 200 leads to onNotSigned. Any other code shows the server's message
                        // through onCheckMessage.
                        if (bean.getCode() == 200) {
                            presenter.onNotSigned();
                        } else {
                            presenter.onCheckMessage(bean.getMessage());
                        }
                    }
                });
    }
}
