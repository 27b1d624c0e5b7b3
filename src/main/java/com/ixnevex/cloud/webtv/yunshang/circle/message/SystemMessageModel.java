/*
 * Sends one encrypted request that flags the current user's system messages as read. A millisecond
 * timestamp is formatted once and used both as the URL query parameter and inside the per-request
 * key dkey. That same dkey encrypts the form-style body and is handed to DecryptingCallback to
 * decode the reply. Nothing is reported back to a caller, and a failed call that was not cancelled
 * is only logged.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

public class SystemMessageModel implements MessageContract.MessageModel {

    @Override
    public void markSystemMessagesRead() {
        // The pattern yields 17 digits with no separators, running from year down to milliseconds,
        // so two calls in the same millisecond get the same timestamp and key.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");

        Date curDate = new Date(System.currentTimeMillis());
        String timestamp = formatter.format(curDate);
        // url below embeds the same timestamp string, so url and dkey must both come from this one
        // formatted value.
        String dkey = "YOUR_KEY_PREFIX" + timestamp + "YOUR_KEY_SUFFIX";
        String url = "http://service.example/api?timestamp=" + timestamp;
        // If the attribute is unset, Java string concatenation writes the text "null" as the
        // username.
        String userName = (String) AppContext.getInstance().getAttribute("userName");

        String content = "siteId=137&method=systemMsgFlag&username=" + userName;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .content(CryptoUtils.encrypt(dkey, content))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<BaseBean>(new GsonJsonParser(), dkey) {
                    @Override
                    public void onResponse(BaseBean response, int id) {
                        handleFlagResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancelled calls are skipped, so only real failures reach the log;
                        // appending "" turns a null exception message into the text "null".
                        if (!call.isCanceled()) {
                            Log.e("error_http", e.getMessage() + "");
                        }
                    }

                    public void handleFlagResponse(BaseBean result, int id) {
                        int code = result.getCode();
                    }

                });
    }
}
