/*
 * Sends the wallet and exchange-rate requests and hands the results to the presenter. Each request
 * builds a JSON body with a request name, the app version and a site id, encrypts it with the
 * codeKey from CryptoUtils.buildParams, and posts it to that map's url. DecryptingCallback then
 * decrypts the reply with the same key and parses it into the response class. Both requests share
 * one OkHttp tag, so cancel() stops them together and then drops the presenter reference.
 */
package com.ixnevex.cloud.webtv.yunshang.user.wallet;

import android.text.TextUtils;

import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.ExchangerRateClass;
import com.ixnevex.cloud.webtv.yunshang.entity.WallerClass;
import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NetworkUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletModel implements WalletContract.Model {

    /**
     * Shared by every request made here, so a single cancelTag call aborts both kinds.
     */
    private final String tag = "Wallet";
    private WalletContract.Presenter presenter;

    public WalletModel(WalletContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadWallet() {
        // Without a network no request is sent, and the presenter gets a fixed message instead.
        if (NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            Map<String, String> param = CryptoUtils.buildParams("http://portal.example/api");
            JSONObject jsonObject = new JSONObject();
            // Sent as the username field, so the reply covers the current user's coins.
            String userName = (String) AppContext.getInstance().getValue("userName");
            try {
                jsonObject.put("name", "myCoin");
                jsonObject.put("version", MyConfig.version);
                jsonObject.put("username", userName);
                jsonObject.put("siteId", 137);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The same codeKey encrypts this body and, through the callback, decrypts the reply,
            // so both must come from one buildParams call.
            String reqEncrypt = CryptoUtils.encrypt(param.get("codeKey"), jsonObject.toString());

            OkHttpUtils
                    .postByte()
                    .url(param.get("url"))
                    .content(reqEncrypt)
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .tag(tag)
                    .build()
                    .execute(new DecryptingCallback<WallerClass>(new GsonJsonParser(), param.get("codeKey")) {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A call aborted by cancel() also ends here; skipping it means closing
                            // the screen shows no network error.
                            if (!call.isCanceled()) {
                                presenter.showMessage("网络异常，请检查您的网络...");
                            }
                        }

                        @Override
                        public void onResponse(WallerClass response, int id) {
                            handleWallet(response, id);
                        }

                        public void handleWallet(WallerClass response, int id) {
                            // Only code 200 counts as success; otherwise the server's message is
                            // shown, or 请求失败 when that message is empty.
                            if (response.getCode() == 200) {
                                presenter.showWallet(response.getData());
                            } else {
                                presenter.showMessage(TextUtils.isEmpty(response.getMessage()) ? "请求失败" : response.getMessage());
                            }
                        }
                    });
        } else {
            presenter.showMessage("无网络连接，请检查您的网络...");
        }
    }

    @Override
    public void cancel() {
        // Cancels first, then clears presenter, after which the model holds no link to the screen.
        OkHttpUtils.getInstance().cancelTag(tag);
        presenter = null;
    }

    @Override
    public void loadExchangeRate() {
        // Unlike loadWallet, this checks no network state and sends no user name.
        Map<String, String> param = CryptoUtils.buildParams("http://portal.example/api");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", "coinRate");
            jsonObject.put("version", MyConfig.version);
            jsonObject.put("siteId", "137");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String reqEncrypt = CryptoUtils.encrypt(param.get("codeKey"), jsonObject.toString());

        OkHttpUtils
                .postByte()
                .url(param.get("url"))
                .content(reqEncrypt)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .tag(tag)
                .build()
                .execute(new DecryptingCallback<ExchangerRateClass>(new GsonJsonParser(), param.get("codeKey")) {

                    // A failed rate request is ignored, leaving the rate text unset.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(ExchangerRateClass response, int id) {
                        handleRate(response, id);
                    }

                    public void handleRate(ExchangerRateClass response, int id) {
                        // A reply with any other code is likewise ignored.
                        if (response.getCode() == 200) {
                            presenter.showExchangeRate(response.getData().getRate());
                        }
                    }
                });
    }
}
