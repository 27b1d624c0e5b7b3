/*
 * Handles the network side of phone-code login for a CodeLoginView. sendCode asks the server for a
 * code. checkUserExist looks up the phone number: for an existing account it chains loginWithCode
 * and then fetchUserInfo, and a new number is sent to registration. Every step checks connectivity
 * first and reports a missing network, a transport error or a non-200 reply through the view. The
 * code-send and code-login requests go through CryptoUtils, which yields an encrypted URL and a
 * key that both encrypts the body and decrypts the reply.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.codelogin;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonLoginFirst;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUser;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUserInfo;
import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;
import com.ixnevex.cloud.webtv.yunshang.utils.NetworkUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class CodeLoginPresenterImpl implements CodeLoginContract.CodeLoginPresenter {
    /**
     * Held for the presenter's whole life, so callbacks can reach the fragment after it is
     * detached; the fragment guards each one with isAdded.
     */
    private CodeLoginContract.CodeLoginView view;

    public CodeLoginPresenterImpl(CodeLoginContract.CodeLoginView view) {
        this.view = view;
    }

    @Override
    public void sendCode(String username) {
        if (NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            // The returned map's "url" entry is the request address, and its "codeKey" entry
            // drives both encryptContent and the DecryptingCallback, so both must come from the
            // same map.
            Map<String, String> encrypt = CryptoUtils.encryptUrl("http://conf.service.example/App_Config/user/newGetCaptcha");

            OkHttpUtils.postByte()
                    .url(encrypt.get("url"))
                    .content(CryptoUtils.encryptContent(encrypt.get("codeKey"), "siteId=137&type=3&telphone=" + username))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build()
                    .execute(new DecryptingCallback<BaseBean>(new GsonJsonParser(), encrypt.get("codeKey")) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            view.onCodeSendFailed("");
                        }

                        @Override
                        public void onResponse(BaseBean response, int id) {
                            // Any reply code other than 200 counts as a failed send.
                            if (response.getCode() == 200) {
                                view.onCodeSent();
                            } else {
                                view.onCodeSendFailed("");
                            }
                        }
                    });
        } else {
            view.onCodeSendFailed("");
        }
    }

    @Override
    public void checkUserExist(String username, String code) {
        if (NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            OkHttpUtils.post()
                    .url("http://conf.service.example/App_Config/user/userExist")
                    .addParams("username", username)
                    .build()
                    .execute(new JsonCallback<JsonLoginFirst>(new GsonJsonParser()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            view.onLoginFailed("");
                        }

                        @Override
                        public void onResponse(JsonLoginFirst response, int id) {
                            if (response.getCode() == 200) {
                                // A 200 reply splits on isExist: existing accounts log in with the
                                // code right away, and unknown numbers go to registration.
                                if (response.getData().isExist()) {
                                    loginWithCode(username, code, "", "", "");
                                } else {
                                    view.onNewUserRegister();
                                }
                            } else {
                                // Non-200 codes are turned into a user message by
                                // LoginManager.getLoginErrorMessage.
                                view.onLoginFailed(LoginManager.getLoginErrorMessage(response.getCode()));
                            }
                        }
                    });
        } else {
            view.onLoginFailed("");
        }
    }

    /**
     * The last three arguments go into the nickname, code and password fields of the body, in that
     * order; checkUserExist passes empty strings for all three.
     */
    private void loginWithCode(String username, String code, String nickname, String origin, String reference_code) {
        if (NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            Map<String, String> encrypt = CryptoUtils.encryptUrl("http://conf.service.example/App_Config/user/newCaptchaLogin");

            OkHttpUtils.postByte()
                    .url(encrypt.get("url"))
                    .content(CryptoUtils.encryptContent(encrypt.get("codeKey"), "siteId=137&captcha=" + code + "&telphone=" + username + "&nickname=" + nickname + "&code=" + origin + "&password=" + reference_code))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build()
                    .execute(new DecryptingCallback<JsonUser>(new GsonJsonParser(), encrypt.get("codeKey")) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            view.onUserInfoFailed("");
                        }

                        @Override
                        public void onResponse(JsonUser response, int id) {
                            if (response.getCode() == 200) {
                                // The token is stored in the in-memory app data under "loginToken"
                                // and persisted with Hawk under "token" before the profile
                                // request, so it is kept even if that request fails.
                                AppContext.getInstance().getAppData().put("loginToken", response.getData().getToken());
                                Hawk.put("token", response.getData().getToken());
                                // The profile is fetched by the username in the login reply, not
                                // by the typed phone number.
                                fetchUserInfo(response.getData().getUsername());
                            } else {
                                view.onUserInfoFailed(LoginManager.getLoginErrorMessage(response.getCode()));
                            }
                         }
                    });
        } else {
            view.onUserInfoFailed("");
        }
    }

    private void fetchUserInfo(String username) {
        if (NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            // A plain GET with the username and the same site id as the other requests. Only a 200
            // reply reaches onLoginSuccess, the only success exit of the whole chain.
            OkHttpUtils.get()
                    .url("http://conf.service.example/App_Config/user/getUserInfo")
                    .addParams("username", username)
                    .addParams("siteId", String.valueOf(137))
                    .build()
                    .execute(new JsonCallback<JsonUserInfo>(new GsonJsonParser()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            view.onUserInfoFailed("");
                        }

                        @Override
                        public void onResponse(JsonUserInfo response, int id) {
                            if (response.getCode() == 200) {
                                view.onLoginSuccess(response.getData());
                            } else {
                                view.onUserInfoFailed(LoginManager.getLoginErrorMessage(response.getCode()));
                            }
                        }
                    });
        } else {
            view.onUserInfoFailed("");
        }
    }
}
