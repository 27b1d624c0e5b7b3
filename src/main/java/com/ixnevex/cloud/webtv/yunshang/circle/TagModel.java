/*
 * Fetches the tag list for the circle screen with an encrypted POST and reports the result to its
 * TagPresenterImpl. It builds a per-request key from the current time, encrypts the request
 * parameters with it, and hands the same key to the response callback for decryption. Success
 * passes the tag list on; the other outcomes are reduced to status codes 0, 1 or 2 with a message.
 */
package com.ixnevex.cloud.webtv.yunshang.circle;

import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleTopic;
import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class TagModel implements CircleHomeContract.TagLoader {
    private TagPresenterImpl presenter;

    TagModel(TagPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void load() {
        // The timestamp has millisecond precision and is used twice, in the URL query and inside
        // the key, so both carry the same value for one request.
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date currentTime = new Date();
        String currentTimes = simpleDate.format(currentTime);
        // The key differs between requests made in different milliseconds because it embeds the
        // timestamp; the callback below receives this same key to decrypt the reply.
        final String key = "YOUR_KEY_PREFIX" + currentTimes + "YOUR_KEY_SUFFIX";
        String url = "http://api.circle.example/api?timestamp=" + currentTimes;
        String param = "siteId=137&method=tagList";
        // The whole form-style parameter string is encrypted, and the result becomes the body
        // content of the POST.
        String bytes = CryptoUtils.encrypt(key, param);
        OkHttpUtils.postByte()
                .url(url)
                .content(bytes)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<JsonCircleTopic>(new GsonJsonParser(), key) {

                    @Override
                    public void onError(Call arg0, Exception arg1, int arg2) {
                        // A transport failure maps to status 0, the network-error case.
                        presenter.handleStatus(0, "网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonCircleTopic response, int arg1) {
                        int code = response.getCode();
                        // Code 200 with data yields the tag list; code 200 with null data maps to
                        // status 1 (empty); any other code maps to status 2, with a message that
                        // LoginManager chooses for that code.
                        if (code == 200) {
                            if (response.getData() != null) {
                                List<CircleHomeBean.TagList> tagList = (List) response.getData();
                                presenter.onTagsLoaded(tagList);
                            } else {
                                presenter.handleStatus(1, "暂无任何话题！");
                            }

                        } else {
                            presenter.handleStatus(2, LoginManager.getRequestErrorMessage(code));
                        }
                    }

                });
    }
}
