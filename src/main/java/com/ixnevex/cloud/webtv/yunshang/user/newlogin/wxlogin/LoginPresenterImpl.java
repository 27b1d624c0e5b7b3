/*
 * Runs the WeChat login chain against the backend in three network steps, each starting only from
 * the previous step's success callback and each guarded by a connectivity check that reports an
 * error to the view and stops. loginByOpenId posts the encrypted openid. On code 200 it passes the
 * returned openid to requestWeChatAuthorize, on 211 it asks the view to start account binding, and
 * otherwise it shows the server message. requestWeChatAuthorize stores the returned token, then
 * fetchUserInfo loads the profile by username and hands it to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.wxlogin;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.WXUserClass;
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
 * 微信登录业务逻辑实现
 */
public class LoginPresenterImpl implements WxLoginContract.LoginPresenter {

    /**
     * Receives every outcome of the chain; set once in the constructor and never replaced.
     */
    private WxLoginContract.WxAuthView view;

    public LoginPresenterImpl(WxLoginContract.WxAuthView view) {
        this.view = view;
    }

    @Override
    public void loginByOpenId(final String openId) {
        if (!NetworkUtils.isConnected(AppContext.getInstance())) {
            view.showError("");
            return;
        }
        // getRequestConfig yields both the target url and the codeKey. The same codeKey encrypts
        // the request body here and is given to the DecryptingCallback below to decrypt the reply,
        // so both must come from this one map.
        Map<String, String> codeKeyMap = CryptoUtils.getRequestConfig("http://conf.app.example/App_Config/user/weChatInfo");
        OkHttpUtils.postByte()
                .url(codeKeyMap.get("url"))
                .content(CryptoUtils.encrypt(codeKeyMap.get("codeKey"), "openid=" + openId + "&siteId=137"))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<WXUserClass>(new GsonJsonParser(), codeKeyMap.get("codeKey")) {

                    @Override
                    public void onResponse(WXUserClass response, int id) {
                        handleLoginResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.showError("");
                    }

                    public void handleLoginResponse(WXUserClass wxuc, int id) {
                        // On 200 the chain continues with the openid echoed in the reply's data.
                        // On 211 the view gets the openId this method was called with, not one
                        // from the reply. Any other code shows the server's message.
                        if (wxuc.getCode() == 200) {
                            requestWeChatAuthorize(wxuc.getData().getOpenid());
                        } else if (wxuc.getCode() == 211) {
                            view.requireBinding(openId);
                        } else {
                            view.showError("" + wxuc.getMessage() + "");
                        }
                    }
                });
    }

    /**
     * Reached only after a 200 from loginByOpenId; sends the same openid and siteId body to the
     * authorize endpoint, using its own config lookup and codeKey.
     */
    private void requestWeChatAuthorize(String openId) {
        if (!NetworkUtils.isConnected(AppContext.getInstance())) {
            view.showError("");
            return;
        }
        Map<String, String> codeKeyMap = CryptoUtils.getRequestConfig("http://conf.app.example/App_Config/user/wechatAuthorize");
        OkHttpUtils.postByte()
                .url(codeKeyMap.get("url"))
                .content(CryptoUtils.encrypt(codeKeyMap.get("codeKey"), "openid=" + openId + "&siteId=137"))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<JsonUser>(new GsonJsonParser(), codeKeyMap.get("codeKey")) {

                    @Override
                    public void onResponse(JsonUser response, int id) {
                        handleUserResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.showError("");
                    }

                    public void handleUserResponse(JsonUser user, int id) {
                        if (user.getCode() == 200) {
                            // The token is written to both the in-memory global params and Hawk
                            // storage before the profile request starts.
                            AppContext.getInstance().getGlobalParams().put("loginToken", user.getData().getToken());
                            Hawk.put("token", user.getData().getToken());
                            fetchUserInfo(user.getData().getUsername());
                        } else {
                            // Non-200 codes are turned into text by LoginManager instead of using
                            // the reply's message.
                            view.showError(LoginManager.getLoginErrorMessage(user.getCode()));
                        }
                    }
                });
    }

    /**
     * A plain GET with username and siteId query params, so no codeKey is involved and a
     * JsonCallback parses the reply directly.
     */
    private void fetchUserInfo(String username) {
        if (!NetworkUtils.isConnected(AppContext.getInstance())) {
            view.showError("");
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
                        view.showError("");
                    }

                    public void handleUserInfoResponse(JsonUserInfo userInfoBean, int id) {
                        if (userInfoBean.getCode() == 200) {
                            view.showUserInfo(userInfoBean.getData());
                        } else {
                            view.showError(LoginManager.getLoginErrorMessage(userInfoBean.getCode()));
                        }
                    }
                });
    }
}
