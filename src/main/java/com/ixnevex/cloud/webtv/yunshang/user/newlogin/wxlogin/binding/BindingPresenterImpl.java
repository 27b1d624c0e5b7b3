/*
 * Runs the two network flows behind the binding screen. sendCaptcha posts the encrypted phone
 * number and reports onCaptchaSent on code 200, otherwise showError. bindAccount posts openid,
 * phone, captcha, nickname, gender, logo and invite code to the authorize endpoint. On 200 it
 * stores the token in the global params and Hawk, then fetchUserInfo loads the profile and reports
 * onBindSuccess. Every failure in the bind chain, including no network, goes to showBindError.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.wxlogin.binding;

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
 * 微信绑定业务逻辑实现
 */
public class BindingPresenterImpl implements BindingContract.BindingPresenter {

    /**
     * Receives all outcomes; set once in the constructor.
     */
    private BindingContract.BindingView view;

    public BindingPresenterImpl(BindingContract.BindingView view) {
        this.view = view;
    }

    @Override
    public void sendCaptcha(String phone) {
        if (!NetworkUtils.isConnected(AppContext.getInstance())) {
            view.showError("");
            return;
        }
        // The url and codeKey come from one config lookup, and that codeKey both encrypts the body
        // and decrypts the reply in the DecryptingCallback.
        Map<String, String> codeKeyMap = CryptoUtils.getRequestConfig("http://conf.app.example/App_Config/user/newGetCaptcha");
        OkHttpUtils.postByte()
                .url(codeKeyMap.get("url"))
                .content(CryptoUtils.encrypt(codeKeyMap.get("codeKey"), "siteId=137&type=4&telphone=" + phone))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<BaseBean>(new GsonJsonParser(), codeKeyMap.get("codeKey")) {

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        handleCaptchaResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.showError("");
                    }

                    public void handleCaptchaResponse(BaseBean bean, int id) {
                        if (bean.getCode() == 200) {
                            view.onCaptchaSent();
                        } else {
                            view.showError("");
                        }
                    }
                });
    }

    @Override
    public void bindAccount(final String openId, String nickname, String phone, String captcha,
                            String inviteCode, String iconSex, String headImg) {
        // Reports through showBindError rather than showError because the screen opened a loading
        // dialog before calling, and only showBindError dismisses it.
        if (!NetworkUtils.isConnected(AppContext.getInstance())) {
            view.showBindError("");
            return;
        }
        // Uses the same authorize endpoint as the login flow's second step. The body carries the
        // binding fields in addition to openid and siteId.
        Map<String, String> codeKeyMap = CryptoUtils.getRequestConfig("http://conf.app.example/App_Config/user/wechatAuthorize");
        OkHttpUtils.postByte()
                .url(codeKeyMap.get("url"))
                .content(CryptoUtils.encrypt(codeKeyMap.get("codeKey"),
                        "openid=" + openId + "&siteId=137&telphone=" + phone +
                                "&captcha=" + captcha + "&nickname=" + nickname + "" + iconSex +
                                "&logo=" + headImg + "&inviteCode=" + inviteCode))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<JsonUser>(new GsonJsonParser(), codeKeyMap.get("codeKey")) {

                    @Override
                    public void onResponse(JsonUser response, int id) {
                        handleBindResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.showBindError("");
                    }

                    public void handleBindResponse(JsonUser user, int id) {
                        if (user.getCode() == 200) {
                            // The token is kept in both the in-memory global params and Hawk
                            // before the profile request, as in the login flow.
                            AppContext.getInstance().getGlobalParams().put("loginToken", user.getData().getToken());
                            Hawk.put("token", user.getData().getToken());
                            fetchUserInfo(user.getData().getUsername());
                        } else {
                            view.showBindError(LoginManager.getLoginErrorMessage(user.getCode()));
                        }
                    }
                });
    }

    /**
     * Last step of the bind chain; a plain GET with username and siteId query params, parsed by
     * JsonCallback without the codeKey decryption used above.
     */
    private void fetchUserInfo(String username) {
        if (!NetworkUtils.isConnected(AppContext.getInstance())) {
            view.showBindError("");
            return;
        }
        OkHttpUtils.get().url("http://conf.app.example/App_Config/user/getUserInfo")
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
                        view.showBindError("");
                    }

                    public void handleUserInfoResponse(JsonUserInfo bean, int id) {
                        if (bean.getCode() == 200) {
                            // This is the only point where the screen receives the profile, which
                            // it saves before finishing with result 666.
                            view.onBindSuccess(bean.getData());
                        } else {
                            view.showBindError(LoginManager.getLoginErrorMessage(bean.getCode()));
                        }
                    }
                });
    }
}
