/*
 * Sends a complaint about an object and its owner as an encrypted form string and reports the
 * outcome to the presenter. The body adds the username held in AppContext to the caller's four
 * values, each URL-encoded. The formatted date string keys both the encryption and the decryption
 * of the reply.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.complain;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

public class ComplainModelImpl implements ComplainContract.ComplainModel {

    private ComplainPresenterImpl presenter;

    public ComplainModelImpl(ComplainPresenterImpl presenter) {
        this.presenter = presenter;
    }

    /**
     * Encodes one value as UTF-8; a null value becomes the text null.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void report(String objectId, String dstUsername, String type, String content) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("");
        String myKey = dateFormat.format(new Date());
        String codeKey = myKey + "";
        // Read at send time, so the complaint carries whatever userName AppContext holds when
        // report runs.
        String username = (String) AppContext.getInstance().getParam("userName");
        String url = "http://api.service.example/api?timestamp=" + myKey;
        // Field order in the body is fixed: siteId, method, username, objectId, type, content,
        // dstUsername.
        OkHttpUtils.postByte().url(url).tag(ContextHolder.getOrCreateInstance().getContext())
                .content(CryptoUtils.encrypt(codeKey,"siteId=137&method=report&username="+encodeParam(username)+"&objectId="+encodeParam(objectId)+"&type="+encodeParam(type)+"&content="+encodeParam(content)+"&dstUsername="+encodeParam(dstUsername)))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build().execute(new DecryptingCallback<BaseBean>(new GsonJsonParser(), codeKey) {

            @Override
            public void onResponse(BaseBean response, int id) {
                handleResult(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Cancelled calls are silent, and other failures report an empty message.
                if (!call.isCanceled()) {
                    presenter.reportFailure("");
                }
            }

            public void handleResult(BaseBean response, int id) {
                // Only code 200 counts as success; other codes are turned into text by
                // LoginManager.getRequestErrorMessage.
                if (response.getCode() == 200) {
                    presenter.reportSuccess("");
                } else {
                    presenter.reportFailure(LoginManager.getRequestErrorMessage(response.getCode()));
                }
            }
        });
    }
}
