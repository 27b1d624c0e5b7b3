/*
 * Runs login as two chained network calls and reports the outcome to the view. login checks
 * connectivity, then fetches a config map whose "url" entry is the endpoint and whose "codeKey"
 * entry both encrypts the form body and decrypts the reply. On a 200 code the returned token is
 * stored and fetchUserInfo asks for the profile by username. Only that profile's 200 reply reaches
 * onLoginSuccess, and the other outcomes end in onLoginFailed.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.normallogin;

import com.orhanobut.hawk.Hawk;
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
 * 登录逻辑
 */
public class LoginPresenterImpl implements LoginContract.LoginPresenter {
    /**
     * The view is held for the presenter's lifetime and called directly from the HTTP callbacks;
     * the fragment guards those calls with isAdded.
     */
    private LoginContract.LoginView view;

    public LoginPresenterImpl(LoginContract.LoginView view) {
        this.view = view;
    }

    @Override
    public void login(final String username, String password) {
        // Fails fast without network, before the config fetch or any request is made; the empty
        // message is passed to the view as is.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            view.onLoginFailed("");
            return;
        }

        // The same "codeKey" entry is later handed to the DecryptingCallback, so the request and
        // the reply use one key.
        Map<String, String> conf = CryptoUtils.fetchConfig("http://conf.appconfig.example/App_Config/user/newLogin");
        // The password is whatever the caller passes; the fragment sends an MD5 hash, not the
        // typed text. siteId is the same fixed value that fetchUserInfo sends.
        String body = "siteId=137"
                + "&password=" + password
                + "&username=" + username;

        OkHttpUtils.postByte()
                .url(conf.get("url"))
                .content(CryptoUtils.encrypt(conf.get("codeKey"), body))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<JsonUser>(new GsonJsonParser(), conf.get("codeKey")) {
                    @Override
                    public void onResponse(JsonUser response, int id) {
                        handleLoginResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.onLoginFailed("");
                    }

                    // A 200 code stores the token before the profile fetch, so it stays stored
                    // even if that second call fails; other codes are mapped to text by
                    // LoginManager.
                    public void handleLoginResponse(JsonUser response, int id) {
                        if (response.getCode() == 200) {
                            // The token goes both to the app's user data map under "loginToken"
                            // and to Hawk storage under "token".
                            AppContext.getInstance().getUserData().put("loginToken", response.getData().getToken());
                            Hawk.put("token", response.getData().getToken());
                            //2.获取 userInfo
                            String username = response.getData().getUsername();
                            // Continues the chain with the username from the reply rather than the
                            // one typed.
                            fetchUserInfo(username);
                        } else {
                            view.onLoginFailed(LoginManager.getLoginErrorMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Second step of login: a plain GET with query parameters, without the encrypted body or the
     * decrypting callback that the first step uses.
     */
    private void fetchUserInfo(String username) {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            view.onLoginFailed("");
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
                        view.onLoginFailed("");
                    }

                    public void handleUserInfoResponse(JsonUserInfo response, int id) {
                        // Only this branch completes login; the UserInfoBean from the reply goes
                        // to the view, which saves it.
                        if (response.getCode() == 200) {
                            view.onLoginSuccess(response.getData());
                        } else {
                            view.onLoginFailed(LoginManager.getLoginErrorMessage(response.getCode()));
                        }
                    }
                });
    }
}
