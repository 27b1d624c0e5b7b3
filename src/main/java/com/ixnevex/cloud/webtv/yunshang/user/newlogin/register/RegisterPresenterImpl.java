/*
 * Sends captcha and registration requests for the registration screen and reports the results to
 * its view. Both requests fetch a config map whose "url" entry is the endpoint and whose "codeKey"
 * entry encrypts the form body and decrypts the reply. Registration works like login: a 200 reply
 * stores the returned token and chains a profile GET, and only that profile's 200 reply reaches
 * onRegisterSuccess. Captcha outcomes use onCaptchaSent and showError, and registration outcomes
 * use onRegisterSuccess and onRegisterFailed, so the view can reset the countdown or the loading
 * dialog separately.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.register;

import android.net.Uri;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUser;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUserInfo;
import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;
import com.ixnevex.cloud.webtv.yunshang.utils.NetworkUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 注册逻辑
 */
public class RegisterPresenterImpl implements RegisterContract.RegisterPresenter {
    /**
     * The view is held for the presenter's lifetime and called directly from the HTTP callbacks.
     */
    private RegisterContract.RegisterView view;

    public RegisterPresenterImpl(RegisterContract.RegisterView view) {
        this.view = view;
    }

    @Override
    public void sendCaptcha(String phoneNumber) {
        // Without network the error goes through showError, which also re-enables the captcha
        // button that the activity disabled.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            view.showError("");
            return;
        }

        Map<String, String> conf = CryptoUtils.fetchConfig("http://conf.appconfig.example/App_Config/user/newGetCaptcha");
        // type=1 is sent as a fixed value, along with the fixed siteId and the phone number.
        String body = "siteId=137"
                + "&type=1"
                + "&telphone=" + phoneNumber;

        OkHttpUtils.postByte()
                .url(conf.get("url"))
                .content(CryptoUtils.encrypt(conf.get("codeKey"), body))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<BaseBean>(new GsonJsonParser(), conf.get("codeKey")) {
                    @Override
                    public void onResponse(BaseBean response, int id) {
                        handleCaptchaResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.showError("");
                    }

                    // A 200 code only confirms that the code was sent; other codes are turned into
                    // text by LoginManager and shown through showError.
                    public void handleCaptchaResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            view.onCaptchaSent();
                        } else {
                            view.showError(LoginManager.getLoginErrorMessage(response.getCode()));
                        }
                    }
                });
    }

    @Override
    public void register(String phoneNumber, String hashedPassword, String nickname, String captcha, String inviteCode) {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            view.onRegisterFailed("");
            return;
        }

        Map<String, String> conf = CryptoUtils.fetchConfig("http://conf.appconfig.example/App_Config/user/newMobileRegister");
        // Only the nickname goes through Uri.encode, so characters such as & or = in it cannot
        // split the form fields; the other values are appended as given, and the password arrives
        // already hashed by the activity.
        String body = "siteId=137"
                + "&password=" + hashedPassword
                + "&username=" + phoneNumber
                + "&nickname=" + Uri.encode(nickname)
                + "&captcha=" + captcha
                + "&code=" + inviteCode;

        OkHttpUtils.postByte()
                .url(conf.get("url"))
                .content(CryptoUtils.encrypt(conf.get("codeKey"), body))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<JsonUser>(new GsonJsonParser(), conf.get("codeKey")) {
                    @Override
                    public void onResponse(JsonUser response, int id) {
                        handleRegisterResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.onRegisterFailed("");
                    }

                    // On 200 the token is stored before the profile fetch, so it stays stored if
                    // that fetch fails; the username used next comes from the reply.
                    public void handleRegisterResponse(JsonUser response, int id) {
                        if (response.getCode() == 200) {
                            // Uses the same two stores as login: "loginToken" in the app's user
                            // data and "token" in Hawk.
                            AppContext.getInstance().getUserData().put("loginToken", response.getData().getToken());
                            Hawk.put("token", response.getData().getToken());
                            //2.获取 userInfo
                            String username = response.getData().getUsername();
                            fetchUserInfo(username);
                        } else {
                            view.onRegisterFailed(LoginManager.getLoginErrorMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Same GET as the login presenter's profile step, but every failure here goes to
     * onRegisterFailed.
     */
    private void fetchUserInfo(String username) {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            // Network is checked again because this step runs later, from an asynchronous reply.
            view.onRegisterFailed("");
            return;
        }

        OkHttpUtils.get()
                .url("http://conf.appconfig.example/App_Config/user/getUserInfo")
                .addParams("username", username)
                .addParams("siteId", String.valueOf(137))
                .build()
                .execute(new JsonCallback<JsonUserInfo>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonUserInfo response, int id) {
                        handleUserInfoResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.onRegisterFailed("");
                    }

                    public void handleUserInfoResponse(JsonUserInfo response, int id) {
                        // Only this branch finishes registration; the returned user bean goes to
                        // the activity, which saves it and sets result 888.
                        if (response.getCode() == 200) {
                            view.onRegisterSuccess(response.getData());
                        } else {
                            view.onRegisterFailed(LoginManager.getLoginErrorMessage(response.getCode()));
                        }
                    }
                });
    }
}
