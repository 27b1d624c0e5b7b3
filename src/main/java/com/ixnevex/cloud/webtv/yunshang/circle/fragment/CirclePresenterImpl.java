/*
 * Sends circle feed and comment requests to a remote API and reports each outcome to the view.
 * Each call formats a millisecond timestamp, builds a per-request key from it, encrypts a
 * form-encoded query string with that key and posts it. The callback gets the same key and a Gson
 * parser for the reply. loadHome picks a numeric code by whether lastTopicId is "0", and
 * postComment turns the reply code into a status or a message.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment;

import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleComment;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleHome;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

public class CirclePresenterImpl implements CircleMomentContract.CirclePresenter {

    /**
     * Receives every result from the callbacks of both requests.
     */
    private CircleMomentPresenter view;

    public CirclePresenterImpl(CircleMomentPresenter view) {
        this.view = view;
    }

    /**
     * Percent-encodes one form value as UTF-8. String.valueOf turns a null value into the text
     * "null" instead of failing. The checked exception is rethrown unchecked because every Java
     * platform must support UTF-8.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void loadHome(String username, final String lastTopicId) {
        String date = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        // The key and the URL both embed this one date string, so they must come from a single
        // format call; a second call could differ by a millisecond.
        final String codekey = "KEY_PREFIX" + date + "KEY_SUFFIX";
        String url = "http://societyapi.tvsite.example/api?timestamp=" + date;
        final String currentUser = (String) AppContext.getCache().getValue("userName");
        // Values are percent-encoded so that an & or = inside a name or id cannot split the query
        // into extra fields.
        String jsonStr = "siteId=137&method=homePage&username=" + encodeParam(currentUser) + "&lastTopicId=" + encodeParam(lastTopicId);
        OkHttpUtils.postByte().url(url).content(CryptoUtils.encrypt(codekey, jsonStr)).mediaType(MediaType.parse("application/json;charset=utf-8")).build().execute(new DecryptingCallback<JsonCircleHome>(new GsonJsonParser(), codekey) {
            @Override
            public void onResponse(JsonCircleHome response, int i) {
                handleHomeResponse(response, i);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // A lastTopicId of "0" marks a first-page load. A network failure gives code 0
                // there and code 1 for a later page.
                if ("0".equals(lastTopicId)) {
                    view.showHomeError(0, "网络异常，加载失败！");
                } else {
                    view.showHomeError(1, "网络异常，获取失败！");
                }
            }
            // The codes sent to showHomeError mean: 2 is an empty first page, 3 is no more items
            // on a later page, and 4 or 5 is a non-200 reply on the first or a later page. For
            // example, lastTopicId "0" with a 200 reply and an empty data list yields code 2.
            public void handleHomeResponse(JsonCircleHome response, int i) {
                if (response.getCode() == 200) {
                    // A null data list counts as no content, the same as an empty one.
                    if (response.getData() != null && response.getData().size() > 0) {
                        if ("0".equals(lastTopicId)) {
                            view.showHomeList(response.getData(), false);
                        } else {
                            view.showHomeList(response.getData(), true);
                        }
                    } else {
                        if ("0".equals(lastTopicId)) {
                            view.showHomeError(2, "暂无任何内容！");
                        } else view.showHomeError(3, "no more");
                    }
                } else {
                    if ("0".equals(lastTopicId)) {
                        view.showHomeError(4, LoginManager.getRequestErrorMessage(response.getCode()));
                    } else {
                        view.showHomeError(5, LoginManager.getRequestErrorMessage(response.getCode()));
                    }
                }
            }
        });
    }

    @Override
    public void postComment(String topicId, String comment, final String nickName) {
        String date = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        String codekey = "KEY_PREFIX" + date + "KEY_SUFFIX";
        String url = "http://societyapi.tvsite.example/api?timestamp=" + date;
        String currentUser = (String) AppContext.getCache().getValue("userName");
        String jsonStr = "siteId=137&method=createPost&username=" + encodeParam(currentUser) + "&topicId=" + encodeParam(topicId) + "&content=" + encodeParam(comment) + "&reply=" + encodeParam(nickName);
        // Unlike the feed request, this request is tagged with the context taken from
        // ContextHolder.
        OkHttpUtils.postByte().url(url).tag(ContextHolder.getOrCreateInstance().getContext()).content(CryptoUtils.encrypt(codekey, jsonStr)).mediaType(MediaType.parse("application/json;charset=utf-8")).build().execute(new DecryptingCallback<JsonCircleComment>(new GsonJsonParser(), codekey) {
            @Override
            public void onResponse(JsonCircleComment response, int i) {
                handleCommentResponse(response, i);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                view.showMessage("网络异常，评论失败！");
            }

            // On a 200 reply the new post id is reported with count 1 when nickName is non-empty,
            // and with count 0 otherwise. Code 155 has its own restriction message, and any other
            // code is mapped to text by LoginManager.
            public void handleCommentResponse(JsonCircleComment response, int i) {
                if (response.getCode() == 200) {
                    if (StringUtils.isNotEmpty(nickName)) {
                        view.showHomeStatus(response.getData().getPostId(), "评论成功！", 1);
                    } else {
                        view.showHomeStatus(response.getData().getPostId(), "评论成功！", 0);
                    }
                } else if (response.getCode() == 155) {
                    view.showMessage("您已经被管理员限制言论！");
                } else {
                    view.showMessage(LoginManager.getRequestErrorMessage(response.getCode()));
                }
            }

        });
    }
}
