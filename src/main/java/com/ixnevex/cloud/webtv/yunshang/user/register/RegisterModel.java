/*
 * Runs the two registration network calls, the captcha request and the mobile registration, each
 * on a new background thread with a fresh OkHttpClient and an encrypted key=value body. The raw
 * reply bytes, or a failure marker, travel as a Message to RegisterHandler. The handler runs on
 * the looper of the thread that built the model, decrypts the reply and calls back into the
 * presenter. Message what values come in pairs: 1 and 2 are the captcha reply and failure, 3 and 4
 * the registration reply and failure.
 */
package com.ixnevex.cloud.webtv.yunshang.user.register;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUser;
import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterModel implements RegisterContract.RegisterDataSource {
    /**
     * Handler() with no Looper argument binds to the calling thread's Looper and throws if that
     * thread has none. The model must therefore be built on a looper thread such as the main
     * thread, and presenter callbacks then run there.
     */
    private final Handler handler = new RegisterHandler(this);
    private RegisterPresenter presenter;

    public RegisterModel(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestCaptcha(final String phone) {
        // The blocking execute() call runs on its own thread because Android forbids network
        // access on the main thread.
        new Thread() {
            @Override
            public void run() {
                String url = CryptoUtils.buildUrl("https://conf.tvportal.example/App_Config/user/newGetCaptcha");
                OkHttpClient client = new OkHttpClient();

                RequestBody requestBody = RequestBody
                        .create(MediaType
                                        .parse("application/json; charset=utf-8"),
                                CryptoUtils.encrypt(MyConfig.codeKey, "siteId=137&type=1&telphone=" + phone));
                Request request = new Request.Builder().url(url).post(requestBody).build();
                try {
                    Response response = client.newCall(request).execute();
                    // The body is read into bytes before the status check. Bytes fit in a Bundle
                    // that can cross to the handler's thread, where they are decrypted.
                    byte[] body = response.body().bytes();
                    if (!response.isSuccessful()) {
                        handler.sendEmptyMessage(2);
                        throw new IOException("Unexpected code " + response);
                    }
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    // This key must match the one read back in handleMessage cases 1 and 3.
                    bundle.putByteArray("", body);
                    msg.setData(bundle);
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Any IOException, including a failed connection, becomes what 2, so the
                    // presenter gets a captcha error.
                    handler.sendEmptyMessage(2);
                }
            }
        }.start();
    }

    @Override
    public void registerMobile(final String phone, final String pwd, final String name, final String captcha, final String code) {
        new Thread() {
            @Override
            public void run() {
                String url = CryptoUtils.buildUrl("https://conf.tvportal.example/App_Config/user/newMobileRegister");
                OkHttpClient client = new OkHttpClient();

                // Only the nickname goes through Uri.encode, so an & or = in a name cannot split
                // the key=value body into extra fields.
                RequestBody requestBody = RequestBody
                        .create(MediaType
                                        .parse("application/json; charset=utf-8"),
                                CryptoUtils.encrypt(MyConfig.codeKey, "siteId=137&password=" + pwd
                                        + "&username=" + phone
                                        + "&nickname=" + Uri.encode(name)
                                        + "&captcha=" + captcha
                                        + "&code=" + code));

                Request request = new Request.Builder().url(url).post(requestBody).build();
                try {
                    Response response = client.newCall(request).execute();
                    byte[] body = response.body().bytes();
                    if (!response.isSuccessful()) {
                        handler.sendEmptyMessage(4);
                        throw new IOException("Unexpected code " + response);
                    }
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("", body);
                    msg.setData(bundle);
                    msg.what = 3;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A transport failure during registration becomes what 4.
                    handler.sendEmptyMessage(4);
                }
            }
        }.start();
    }

    /**
     * Holds the model only through a WeakReference, so queued messages do not keep the model
     * reachable.
     */
    private static class RegisterHandler extends Handler {
        private final WeakReference<RegisterModel> modelRef;

        public RegisterHandler(RegisterModel model) {
            modelRef = new WeakReference<>(model);
        }

        @Override
        public void handleMessage(Message msg) {
            RegisterModel model = modelRef.get();
            switch (msg.what) {
                case 1://成功获取验证码
                    byte[] bytes = msg.getData().getByteArray("");
                    // Decrypts with the same MyConfig.codeKey that encrypted the request.
                    String data = CryptoUtils.decrypt(MyConfig.codeKey, bytes);
                    try {
                        JSONObject codeJson = new JSONObject(data);
                        int code = codeJson.getInt("code");
                        // Code 200 means the captcha was sent. Other codes are turned into text by
                        // LoginManager.getLoginErrorMessage and reported with errorCode 1, while a
                        // transport failure (what 2) uses errorCode 0.
                        if (code == 200) {
                            model.presenter.showMessage("验证码已发送，请耐心等待...");
                        } else {
                            model.presenter.onCaptchaError(1, LoginManager.getLoginErrorMessage(code));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2://验证码请求失败
                    model.presenter.onCaptchaError(0, "");
                    break;
                case 3://注册成功
                    bytes = msg.getData().getByteArray("");
                    data = CryptoUtils.decrypt(MyConfig.codeKey, bytes);
                    // The registration reply is parsed into JsonUser. Code 200 passes getData() to
                    // onRegisterSuccess, and any other code goes to onRegisterError with errorCode
                    // 1.
                    JsonUser jsonUser = new Gson().fromJson(data, JsonUser.class);
                    if (jsonUser.getCode() == 200) {
                        model.presenter.onRegisterSuccess(jsonUser.getData());//注册成功
                    } else {
                        model.presenter.onRegisterError(1, LoginManager.getLoginErrorMessage(jsonUser.getCode()));
                    }
                    break;
                case 4://注册失败
                    model.presenter.onRegisterError(0, "");
                    break;
            }
        }
    }
}
