/*
 * Sends two kinds of encrypted JSON requests for the message screen and reports the results to the
 * presenter given at construction. Each request takes its URL and key from
 * CryptoUtils.getRequestConfig, encrypts the JSON body with that key and posts it.
 * DecryptingCallback then decrypts and parses the reply. The flag request only logs its outcome,
 * while the history request hands either the message list or an error code to the presenter.
 */
package com.ixnevex.cloud.webtv.yunshang.user.message;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonMessage;
import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageModel implements MessageContract.CommentDataSource {

    /**
     * Package-private; MessagePresenter builds one, passing itself, so the callbacks can reach it.
     */
    MessageModel(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    private MessagePresenter presenter;

    @Override
    public void sendFlagMessage(String userName) {
        // The same map supplies the endpoint and the key, which is used to encrypt the body and,
        // through the callback, to decrypt the reply.
        Map map = CryptoUtils.getRequestConfig("");
        JSONObject json = new JSONObject();
        try {
            json.put("siteId", 137);
            json.put("version", MyConfig.version);
            // The name field selects the server operation; besides the shared fields, this request
            // carries only the user name.
            json.put("name", "flagMsg");
            json.put("username", userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postByte().url((String) map.get("url"))
                .content(CryptoUtils.encrypt((String) map.get("codeKey"), json.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<BaseBean<String>>(new GsonJsonParser(), (String) map.get("codeKey")) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("flagMsg", "error_network");
                    }

                    @Override
                    public void onResponse(BaseBean<String> response, int id) {
                        Log.i("flagMsg", "success");
                    }
                });
    }

    @Override
    public void loadMessageHistory(String userName, String lastDate) {
        Map map = CryptoUtils.getRequestConfig("");
        JSONObject json = new JSONObject();
        try {
            json.put("siteId", 137);
            json.put("version", MyConfig.version);
            json.put("name", "msgHistory");
            json.put("username", userName);
            // lastDate is sent exactly as given, so the caller decides which page of history comes
            // back.
            json.put("lastDate", lastDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postByte().url((String) map.get("url"))
                .content(CryptoUtils.encrypt((String) map.get("codeKey"), json.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<JsonMessage>(new GsonJsonParser(), (String) map.get("codeKey")) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Code 0 marks a transport failure, which the presenter shows as a network
                        // error rather than a server error.
                        presenter.showResult(0, "");
                    }

                    @Override
                    public void onResponse(JsonMessage response, int id) {
                        // Any code other than 200 is turned into display text by LoginManager
                        // before it reaches the presenter.
                        if (response.getCode() == 200)
                            presenter.showMessages(response.getData());
                        else
                            presenter.showResult(response.getCode(), LoginManager.getGeneralErrorMessage(response.getCode()));
                    }
                });

    }
}
