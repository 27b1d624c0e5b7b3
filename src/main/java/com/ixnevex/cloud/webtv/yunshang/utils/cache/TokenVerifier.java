/*
 * Checks the stored login token by sending it to a remote decode endpoint on a one-thread pool.
 * The caller blocks until the request finishes or 50 seconds pass. The worker passes the response
 * body back through the static lastBody field, which is parsed with Gson into JsonToken, and only
 * a code of 200 counts as valid.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.cache;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

/**
 * 验证token是否过期
 */

public class TokenVerifier {
    public static final String TAG = "TOKEN";
    private static Response lastResponse;
    private static String lastBody;

    public static boolean isTokenValid() {
        // Reset first so that a failed request or a timeout leaves null; Gson parses null to null,
        // and the method returns false.
        lastBody = null;
        ExecutorService fixedThreadPool = Executors.newFixedThreadPool(1);
        // The token is read on the calling thread before the task starts.
        final String loginToken = (String) AppContext.getInstance().get("loginToken");
        fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    lastResponse = OkHttpUtils
                            .get()
                            .url("https://conf.tvconfig.example/App_Config/user/decodeUserInfo")
                            .tag(TAG)
                            .addParams("token", loginToken)
                            .build()
                            .execute();
                    lastBody = lastResponse.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // Calling shutdown first lets awaitTermination return as soon as the single task ends,
        // instead of always waiting the full 50 seconds.
        fixedThreadPool.shutdown();
        try {
            fixedThreadPool.awaitTermination(50, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        JsonToken jsonToken = null;
        try {
            jsonToken = gson.fromJson(lastBody, JsonToken.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        // A missing body, unparseable JSON or any code other than 200 gives false.
        if (jsonToken != null && jsonToken.getCode() == 200) {
            return true;
        } else {
            return false;
        }
    }

}
