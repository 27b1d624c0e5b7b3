/*
 * Sends the login screen's network requests and turns each outcome into a presenter callback.
 * Captcha requests and captcha logins run blocking OkHttp calls on new threads: each posts an
 * encrypted body, then passes the raw response bytes through `responseHandler`, which decrypts
 * them and calls the presenter. User info, user existence and scene reminders use OkHttpUtils
 * asynchronous calls whose replies Gson parses into typed results. The presenter passed to the
 * constructor is the only shared state, and every result or error goes back to it.
 */
package com.ixnevex.cloud.webtv.yunshang.user.login.code;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonLoginFirst;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUser;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUserInfo;
import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class LoginModelImpl implements LoginContract.LoginModel {

    /**
     * Presenter that receives every success and error callback; it is set once in the constructor
     * and read from both the handler and the OkHttpUtils callbacks.
     */
    private LoginPresenterImpl view;

    public LoginModelImpl(LoginPresenterImpl presenter) {
        this.view = presenter;
    }

    @SuppressLint("HandlerLeak")
    Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String result = null;
                    // Decryption uses the same key that encrypted the request body. It sits before
                    // the try, so anything `decrypt` throws is not turned into `onCodeError` by
                    // the catch below.
                    result = CryptoUtils.decrypt(MyConfig.codeKey, msg.getData().getByteArray("re"));
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        // Only server code 200 counts as sent. Any other code, for example 500, is
                        // turned into a message by `LoginManager.getLoginErrorMessage`.
                        if (code == 200) {
                            view.onCodeSent("验证码已发送，请耐心等待...");
                        } else {
                            view.onCodeError(LoginManager.getLoginErrorMessage(code));
                        }
                    } catch (Exception e) {
                        // Catches text that is not JSON or that lacks an integer "code" key.
                        view.onCodeError("解析异常，获取验证码失败!");
                    }
                    break;
                case 2:
                    view.onCodeError("网络异常，获取验证码失败!");
                    break;
                case 3:
                    String res = null;
                    try {
                        // Unlike case 1, decryption here is inside the try, so its failures also
                        // end in `onLoginError`.
                        res = CryptoUtils.decrypt(MyConfig.codeKey, msg.getData().getByteArray("re"));
                        // If `res` is null, Gson returns null, and the following `getCode()` call
                        // throws into the catch below.
                        JsonUser jsonUser = new Gson().fromJson(res, JsonUser.class);
                        if (jsonUser.getCode() == 200) {
                            view.onLoginSuccess(jsonUser.getData());
                        } else {
                            view.onLoginError(LoginManager.getLoginErrorMessage(jsonUser.getCode()));
                        }
                    } catch (Exception e) {
                        view.onLoginError("解析异常，登录失败！");
                    }
                    break;
                case 4:
                    view.onLoginError("网络异常,登录失败！");
                    break;
                // Any other `what` value is ignored.
                default:
                    break;
            }
        }

    };


    @Override
    public void requestCode(String phoneNum) {
        // A fresh thread is started on each call because `execute()` blocks until the server
        // answers.
        new Thread() {
            @Override
            public void run() {
                String url = CryptoUtils.buildRequestUrl("http://conf.tvapp.example/App_Config/user/newGetCaptcha");
                OkHttpClient mOkHttpClient = new OkHttpClient();
                MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json;charset=utf-8");
                // Builds a query-string-style body, then encrypts all of it, and the encrypted
                // text becomes the request body. The phone number is appended unencoded, for
                // example "siteId=137&type=3&telphone=13800000000".
                String str = "siteId=137" + "&type=3" + "&telphone=" + phoneNum;
                String encryptedBody = CryptoUtils.encrypt(MyConfig.codeKey, str);
                RequestBody requestBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, encryptedBody);
                Request request = new Request.Builder()
                        .url(url)
                        .post(requestBody)
                        .build();
                try {
                    Response response = mOkHttpClient.newCall(request).execute();
                    // A non-2xx HTTP status is reported as a network failure (`what` 2), not as a
                    // server error code.
                    if (!response.isSuccessful()) {
                        responseHandler.sendEmptyMessage(2);
                        throw new IOException("Unexpected code " + response);
                    }
                    // The body is read as bytes rather than a string because the handler decrypts
                    // those bytes.
                    byte[] bytes = response.body().bytes();
                    Message message = new Message();
                    Bundle data = new Bundle();
                    data.putByteArray("re", bytes);
                    message.setData(data);
                    // `what` 1 routes the bytes to the captcha branch of `responseHandler`.
                    message.what = 1;
                    responseHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Covers connection failures, errors while reading the body, and the non-2xx
                    // case above.
                    responseHandler.sendEmptyMessage(2);
                }
            }
        }.start();
    }

    @Override
    public void login(String phoneNum, String code, String nickName, String inviteCode, String password) {
        // Follows the same thread, encrypt and handler path as `requestCode`, but uses `what` 3
        // and 4 so that results reach the login callbacks.
        new Thread() {
            @Override
            public void run() {
                String url = CryptoUtils.buildRequestUrl("http://conf.tvapp.example/App_Config/user/newCaptchaLogin");
                OkHttpClient mOkHttpClient = new OkHttpClient();
                MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json;charset=utf-8");
                // Only the nickname and password go through `Uri.encode`, so an "&" or "=" in them
                // cannot split the fields; for example, "a&b" becomes "a%26b". The captcha, phone
                // number and invite code are appended as given.
                String str = "siteId=137" + "&captcha=" + code + "&telphone=" + phoneNum + "&nickname=" + Uri.encode(nickName) + "&code=" + inviteCode + "&password=" + Uri.encode(password);
                String encryptedBody = CryptoUtils.encrypt(MyConfig.codeKey, str);
                RequestBody requestBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, encryptedBody);
                Request request = new Request.Builder()
                        .url(url)
                        .post(requestBody)
                        .build();
                try {
                    Response response = mOkHttpClient.newCall(request).execute();
                    if (!response.isSuccessful()) {
                        responseHandler.sendEmptyMessage(4);
                        throw new IOException("Unexpected code " + response);
                    }
                    byte[] bytes = response.body().bytes();
                    Message message = new Message();
                    Bundle data = new Bundle();
                    data.putByteArray("re", bytes);
                    message.setData(data);
                    message.what = 3;
                    responseHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    responseHandler.sendEmptyMessage(4);
                }
            }
        }.start();
    }

    @Override
    public void requestUserInfo(String username) {
        // Sends a plain, unencrypted GET with the user name and site id as query parameters.
        // OkHttpUtils delivers the reply asynchronously, and `GsonJsonParser` turns it into
        // `JsonUserInfo`.
        OkHttpUtils
                .get()
                .url("http://conf.tvapp.example/App_Config/user/getUserInfo")
                .addParams("username", username)
                .addParams("siteId", String.valueOf(137))
                .build()
                .execute(new JsonCallback <JsonUserInfo>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonUserInfo result, int id) {
                        // As with the other calls, only code 200 passes the data on; other codes
                        // become error messages.
                        if (result.getCode() == 200) {
                            view.onUserInfoSuccess(result.getData());
                        } else {
                            view.onUserInfoError(LoginManager.getLoginErrorMessage(result.getCode()));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any transport or parse failure reported by the library ends here with a
                        // fixed message.
                        view.onUserInfoError("网络异常，用户信息获取失败！");
                    }
                });
    }

    @Override
    public void checkUserExist(String phoneNum) {
        // Sends the phone number as the form field "username" in a POST.
        OkHttpUtils
                .post()
                .url("http://conf.tvapp.example/App_Config/user/userExist")
                .addParams("username", phoneNum)
                .build()
                .execute(new JsonCallback <JsonLoginFirst>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonLoginFirst result, int id) {
                        if (result.getCode() == 200) {
                            // `JsonLoginFirst.getData()` is passed unchanged to the presenter,
                            // which decides what to do next.
                            view.onUserExistResult(result.getData());
                        } else {
                            view.onUserExistError(LoginManager.getLoginErrorMessage(result.getCode()));
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.onUserExistError("网络异常，信息解析失败！");
                    }
                });
    }

    /**
     * Sends a reminder for the given scene id under the cached user name. Neither the response nor
     * a failure reaches the presenter.
     */
    @Override
    public void remindScene(String scene) {
        // The cached value is cast to String, so a non-String value stored under "userName" would
        // throw `ClassCastException` here.
        String userName =
                (String) AppContext.getAppCache().getValue("userName");
        OkHttpUtils
                .get()
                .url("http://livenews.tvapp.example/attention/remind")
                .addParams("userName", userName)
                .addParams("sceneId", scene)
                .build()
                .execute(new JsonCallback <JsonString>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonString result, int id) {
                        result.getCode();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                });
    }
}
