/*
 * Runs the captcha request and the password change as blocking OkHttp calls on new threads, then
 * passes each outcome back through a Handler to the presenter. Each worker posts a message whose
 * what value names the result. Values 1 and 3 carry the raw encrypted reply for the captcha and
 * change requests, and 2 and 4 mark their failures. The handler decrypts successful bodies with
 * MyConfig.codeKey, reads the code, and calls the matching presenter method on the handler's
 * thread.
 */
package com.ixnevex.cloud.webtv.yunshang.user.modifypwd;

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

public class PasswordModelImpl implements PasswordContract.PasswordModel {

    private PasswordPresenter presenter;
    /**
     * Created when the model is built, so it is bound to the Looper of the thread that constructs
     * this model, and worker messages are handled there.
     */
    Handler handler = new ModifyHandler(this);

    public PasswordModelImpl(PasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestCaptcha(final String phoneNumber) {
        // execute() blocks, so the call runs on its own thread instead of the caller's.
        new Thread() {
            @Override
            public void run() {
                String url = CryptoUtils.buildUrl("http://config.example/App_Config/user/newGetCaptcha");
                OkHttpClient client = new OkHttpClient();
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        CryptoUtils.encrypt(MyConfig.codeKey, "siteId=137&type=2&telphone=" + phoneNumber));
                Request request = new Request.Builder()
                        .url(url)
                        .post(requestBody)
                        .build();
                try {
                    Response response = client.newCall(request).execute();
                    // The body is read before the status check, and only successful bodies are
                    // passed on.
                    byte[] bytes = response.body().bytes();
                    if (!response.isSuccessful()) {
                        handler.sendEmptyMessage(2);
                        throw new IOException("Unexpected code " + response);
                    } else {
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        // The handler reads the bytes back under this same key, so the two must
                        // match.
                        bundle.putByteArray("", bytes);
                        message.setData(bundle);
                        // what=1 tells the handler this is a captcha reply to decrypt and check.
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        }.start();
    }

    @Override
    public void changePassword(final String userName, final String password, final String captcha) {
        new Thread() {
            @Override
            public void run() {
                String url = CryptoUtils.buildUrl("http://config.example/App_Config/user/newChangePassword");
                OkHttpClient client = new OkHttpClient();
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        CryptoUtils.encrypt(MyConfig.codeKey, "siteId=137&password=" + password + "&username=" + userName + "&captcha=" + captcha));
                Request request = new Request.Builder()
                        .url(url)
                        .post(requestBody)
                        .build();
                try {
                    Response response = client.newCall(request).execute();
                    byte[] bytes = response.body().bytes();
                    if (!response.isSuccessful()) {
                        handler.sendEmptyMessage(4);
                        throw new IOException("Unexpected code " + response);
                    } else {
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putByteArray("", bytes);
                        message.setData(bundle);
                        message.what = 3;
                        handler.sendMessage(message);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Network or I/O failures end as what=4, which reaches the presenter as
                    // showFailure.
                    handler.sendEmptyMessage(4);
                }
            }
        }.start();
    }

    // Delivers the network results back to the presenter on the main thread
    private static class ModifyHandler extends Handler {
        /**
         * Held weakly so that a queued message does not keep this model, and through it the
         * presenter, reachable.
         */
        private final WeakReference<PasswordModelImpl> modelRef;

        public ModifyHandler(PasswordModelImpl model) {
            this.modelRef = new WeakReference<>(model);
        }

        @Override
        public void handleMessage(Message msg) {
            PasswordModelImpl model = modelRef.get();
            switch (msg.what) {
                case 1: {
                    byte[] bytes = msg.getData().getByteArray("");
                    String result = CryptoUtils.decrypt(MyConfig.codeKey, bytes);
                    try {
                        // The reply is read as a plain JSONObject; only its code field is used for
                        // a captcha request.
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        // Code 200 sends a fixed confirmation text to showSuccess; any other code
                        // is mapped by LoginManager.getLoginErrorMessage and sent to showError.
                        if (code == 200)
                            model.presenter.showSuccess("\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85...");
                        else model.presenter.showError(LoginManager.getLoginErrorMessage(code));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that is not valid JSON is reported the same way as a network
                        // failure of the captcha request.
                        model.presenter.showError("");
                    }
                    break;
                }
                case 2:
                    model.presenter.showError("");
                    break;
                case 3: {
                    byte[] b = msg.getData().getByteArray("");
                    String str = CryptoUtils.decrypt(MyConfig.codeKey, b);
                    // Unlike the captcha branch, this reply is mapped with Gson into JsonUser so
                    // its data can be passed on as a UserBean.
                    JsonUser json = new Gson().fromJson(str, JsonUser.class);
                    if (json.getCode() == 200)
                        model.presenter.showUser(json.getData());
                    else
                        model.presenter.showFailure(LoginManager.getLoginErrorMessage(json.getCode()));
                    break;
                }
                case 4:
                    model.presenter.showFailure("");
                    break;
            }
        }
    }

}
