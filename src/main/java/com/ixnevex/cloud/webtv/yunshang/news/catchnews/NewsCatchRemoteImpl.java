/*
 * Sends the catch-news screen's HTTP requests through OkHttpUtils and reports each outcome to the
 * presenter it was built with. JSON responses are parsed by JsonCallback with a GsonJsonParser
 * into wrappers whose getCode() picks the case. Code 200 carries data, and for the detail and
 * comment-list requests code 202 means no content. The four requests other than the coin request
 * are tagged with the application context, and their error callbacks report nothing for a
 * cancelled call. The coin request sends an encrypted JSON body, and its callback is given the
 * same key.
 */
package com.ixnevex.cloud.webtv.yunshang.news.catchnews;

import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCatchComment;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCatchSmall;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCoin;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsCatchRemoteImpl implements NewsCatchContract.NewsCatchRemote {
    /**
     * Receives every result; set once in the constructor.
     */
    private NewsCatchPresenterImpl presenter;

    public NewsCatchRemoteImpl(NewsCatchPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void fetchNewsDetail(String id) {
        // Detail outcomes go through presenter.showMessage: 0 for a network failure, 2 for code
        // 202, and 1 for any other non-200 code. The presenter maps these codes to view methods.
        OkHttpUtils.get().url("http://conf.newsportal.example/App_Config/news/recNewsDetail")
                .addParams("newsId", id)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", "137")
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build().execute(new JsonCallback<JsonCatchSmall>(new GsonJsonParser()) {

            @Override
            public void onResponse(JsonCatchSmall response, int id) {
                handleSmall(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A cancelled call is not reported as a network error.
                if (!call.isCanceled()) {
                    presenter.showMessage(0, "网络异常，加载失败！");
                }
            }

            public void handleSmall(JsonCatchSmall response, int id) {
                if (response.getCode() == 200) {
                    presenter.showNewsDetail(response.getData());
                } else if (response.getCode() == 202) {
                    presenter.showMessage(2, "暂无任何内容！");
                } else {
                    presenter.showMessage(1, "解析出错，加载失败！");
                }
            }
        });
    }

    /**
     * pageNow is final because the anonymous callback reads it to tell the first page from later
     * ones. Only the string "1" counts as the first page, and because the check is "1".equals, a
     * null pageNow counts as a later page.
     */
    @Override
    public void fetchComments(final String pageNow, final String pageSize, String id) {
        OkHttpUtils.get().url("http://recnews.newsportal.example/NewsControl/comment/list")
                .addParams("siteId", "137")
                .addParams("page", pageNow)
                .addParams("number", pageSize)
                .addParams("newsId", id)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build().execute(new JsonCallback<JsonCatchComment>(new GsonJsonParser()) {
            @Override
            public void onResponse(JsonCatchComment response, int id) {
                handleComments(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (!call.isCanceled()) {
                    // Page "1" failures go to showCommentsError, and failures on later pages go to
                    // showCommentsRetryError, so a failed follow-up page is reported apart from a
                    // failed first load.
                    if ("1".equals(pageNow)) {
                        presenter.showCommentsError("网络异常，加载失败！");
                    } else {
                        presenter.showCommentsRetryError("网络异常，请稍后再试！");
                    }
                }
            }

            public void handleComments(JsonCatchComment response, int id) {
                // Worked case: pageNow "1" with code 200 and three comments calls
                // showComments(list, false). pageNow "2" with code 200 and an empty or null list
                // calls showNoMoreComments. Code 202 is handled exactly like an empty list.
                if (response.getCode() == 200) {
                    if (response.getData() != null && response.getData().size() > 0) {
                        // isLoadMore is false for page "1" and true for any other page.
                        if ("1".equals(pageNow)) {
                            presenter.showComments(response.getData(), false);
                        } else {
                            presenter.showComments(response.getData(), true);
                        }
                    } else {
                        if ("1".equals(pageNow)) {
                            presenter.showNoCommentsMessage("暂无任何评论！");
                        } else {
                            presenter.showNoMoreComments("no more");
                        }
                    }
                } else if (response.getCode() == 202) {
                    if ("1".equals(pageNow)) {
                        presenter.showNoCommentsMessage("暂无任何评论！");
                    } else {
                        presenter.showNoMoreComments("no more");
                    }
                } else {
                    if ("1".equals(pageNow)) {
                        presenter.showCommentsError("解析出错，加载失败！");
                    } else {
                        presenter.showCommentsRetryError("解析出错，加载失败！");
                    }
                }
            }
        });

    }

    // 提交评论;
    @Override
    public void submitComment(String newsId, String content, String userName, String nickName, String userAvatar) {
        (OkHttpUtils.post().url("http://recnews.newsportal.example/NewsControl/comment/addCom")
                .addParams("siteId", "137")
                .addParams("newId", newsId)
                .addParams("content", content)
                .addParams("userName", userName)
                .addParams("nickName", nickName)
                .addParams("userAvatar", userAvatar)
                .tag(ContextHolder.getOrCreateInstance().getContext()))
                .build().execute(new JsonCallback<JsonString>(new GsonJsonParser()) {
            @Override
            public void onResponse(JsonString response, int id) {
                handlePostResult(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (!call.isCanceled()) {
                    presenter.showCommentPostError("网络异常，评论失败！");
                }
            }

            // Only code 200 counts as posted; every other code, including 202, is reported as a
            // post error.
            public void handlePostResult(JsonString response, int id) {
                if (response.getCode() == 200) {
                    presenter.showCommentPosted("评论成功！");
                } else {
                    presenter.showCommentPostError("解析出错，评论失败！");
                }
            }
        });
    }

    // 上报点击量;
    @Override
    public void reportClick(String id) {
        // The click is reported without feedback: neither the response nor an error reaches the
        // presenter.
        OkHttpUtils.get().url("http://recnews.newsportal.example/NewsControl/recommendNews/onClick")
                .addParams("siteId", "137")
                .addParams("newsId", id)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                handleResult(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (!call.isCanceled()) {

                }
            }

            public void handleResult(String response, int id) {

            }
        });
    }

    // 获取mps积分信息;
    @Override
    public void fetchCoinInfo(String userName) {
        // Both the endpoint and the encryption key come from this map, which is read later under
        // the keys "url" and "codeKey".
        Map<String, String> coinMap = CryptoUtils.buildRequestConfig("http://mps.newsportal.example/api");
        JSONObject object = new JSONObject();
        // If put throws, the exception is only printed, and the request is still sent with just
        // the fields added before the failure.
        try {
            // siteId goes out here as a JSON number, while the other requests send it as a string
            // form field.
            object.put("siteId", 137);
            object.put("version", MyConfig.version);
            object.put("name", "readNews");
            object.put("username", userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON text is encrypted with codeKey and sent as the raw body with a UTF-8 JSON media
        // type. The response callback is built with the same codeKey.
        OkHttpUtils.postByte().url(coinMap.get("url"))
                .content(CryptoUtils.encrypt(coinMap.get("codeKey"), object.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build().execute(new DecryptingCallback<JsonCoin>(new GsonJsonParser(), coinMap.get("codeKey")) {
            @Override
            public void onResponse(JsonCoin response, int id) {
                handleCoin(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // This request has no tag, and this handler does not check for cancellation, so
                // every failure reaches the presenter as a coin error.
                presenter.showCoinError("网络异常！");
            }

            public void handleCoin(JsonCoin response, int id) {
                if(response.getCode() == 200) {
                    presenter.showCoinInfo(response.getData());
                } else {
                    // A non-200 code is turned into text by LoginManager.getGeneralErrorMessage
                    // rather than a fixed string.
                    presenter.showCoinError(LoginManager.getGeneralErrorMessage(response.getCode()));
                }
            }
        });
    }
}
