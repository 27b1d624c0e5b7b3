/*
 * Makes the article screen's network calls through OkHttpUtils and reports each outcome to the
 * NewsPresenter held in view. Each public method builds one request and returns at once. Its
 * callback then picks a success or failure call on the presenter, mostly by comparing a parsed
 * code with 200 or by searching the raw body for SUCCESS. Session values such as the user name,
 * backend URL and avatar are read from AppContext on every call and are not cached. Every request
 * except recordRead is tagged with the ContextHolder context and checks call.isCanceled() in
 * onError.
 */
package com.ixnevex.cloud.webtv.yunshang.news.normal;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCoin;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonHomeAdv;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNormalNews;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsModelImpl implements NewsContract.NewsModel {

    /**
     * Named view but typed as NewsPresenter; every outcome goes to the presenter, which passes it
     * on to the activity.
     */
    private NewsPresenter view;

    public NewsModelImpl(NewsPresenter view) {
        this.view = view;
    }


    @Override
    public void loadNews(String articleId) {
        // The (String) cast throws ClassCastException if another type is stored under userName; a
        // null value passes through the cast.
        final String username = (String)AppContext.getInstance().getValue("userName");
        // Uses the same commonNews endpoint as loadComments, but this request also sends userName.
        OkHttpUtils.get()
                .url("http://conf.newsapp.example/App_Config/news/commonNews")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("userName", username)
                .addParams("siteId", "137")
                .addParams("newsId", articleId)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonNormalNews>(new GsonJsonParser()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call, for example one cancelled through its context tag,
                        // gives no status; only a real failure reports code 0.
                        if (!call.isCanceled()) {
                            view.showStatus(0, "网络异常，加载出错！");
                        }
                    }

                    @Override
                    public void onResponse(JsonNormalNews response, int id) {
                        handleNewsResponse(response, id);
                    }

                    private void handleNewsResponse(JsonNormalNews newsClass, int id) {
                        // Only code 200 counts as success; any other server code becomes status 1,
                        // not a network error.
                        if (newsClass.getCode() == 200) {
                            view.showNews(newsClass.getData());
                        } else {
                            view.showStatus(1, "暂无任何数据！");
                        }
                    }
                });
    }

    @Override
    public void postComment(String tagName, String catalogId, String catalogType, String articleId, String commentUser, String content) {
        // The post goes to whatever backend URL is stored under HttpCodeUrl, and logo is the value
        // stored under headicon.
        String backUrl = (String)AppContext.getInstance().getValue("HttpCodeUrl");
        String logo = (String)AppContext.getInstance().getValue("headicon");
        // Form POST: the comment text fills both Title and content, and ip is always the loopback
        // literal.
        PostFormBuilder builder = OkHttpUtils.post()
                .url(backUrl)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "addComment")
                .addParams("siteId", String.valueOf(137))
                .addParams("Title", content)
                .addParams("catalogId", catalogId)
                .addParams("catalogType", catalogType)
                .addParams("articleId", articleId)
                .addParams("commentUser", commentUser)
                .addParams("content", content)
                .addParams("ip", "127.0.0.1")
                .addParams("logo", logo)
                .tag(ContextHolder.getOrCreateInstance().getContext());

        builder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            view.showMessage("网络异常，跟帖失败，请稍后重试!");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handlePostCommentResponse(response, id);
                    }

                    private void handlePostCommentResponse(String s, int id) {
                        // This is a substring test: any body that contains SUCCESS anywhere counts
                        // as accepted, and the toast says the comment is waiting for review.
                        if (s.contains("SUCCESS")) {
                            view.showToast("跟帖成功，等待审核!");
                        } else {
                            view.showMessage("跟帖失败，请稍后重试!");
                        }
                    }
                });
    }

    @Override
    public void loadComments(String articleId) {
        // Fetches the whole article again and keeps only its comment list; this request does not
        // send userName.
        OkHttpUtils.get()
                .url("http://conf.newsapp.example/App_Config/news/commonNews")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", "137")
                .addParams("newsId", articleId)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonNormalNews>(new GsonJsonParser()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            view.showTip(0, "网络异常，获取评论失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonNormalNews response, int id) {
                        handleCommentsResponse(response, id);
                    }

                    private void handleCommentsResponse(JsonNormalNews newsClass, int id) {
                        if (newsClass.getCode() == 200) {
                            // Assumes data is present whenever code is 200, because
                            // getArticleComment is called on it directly.
                            view.showComments(newsClass.getData().getArticleComment());
                        } else {
                            // showTip code 1 means there are no comments; code 0, from onError,
                            // means a network failure.
                            view.showTip(1, "暂无任何评论！");
                        }
                    }
                });
    }

    @Override
    public void loadAdverts(String catalogId) {
        // Banner adverts are chosen by catalogId and siteId, not by article.
        OkHttpUtils.get()
                .url("http://conf.newsapp.example/App_Config/adv/getBanerAdv")
                .addParams("siteId", "137")
                .addParams("catalogId", catalogId)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonHomeAdv>(new GsonJsonParser()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            // A network failure and a non-200 code both end in showLoadError, so
                            // the screen cannot tell the two apart.
                            view.showLoadError();
                        }
                    }

                    @Override
                    public void onResponse(JsonHomeAdv response, int id) {
                        handleAdvertsResponse(response, id);
                    }

                    private void handleAdvertsResponse(JsonHomeAdv advClass, int id) {
                        if (advClass.getCode() == 200) {
                            view.showAdverts(advClass.getData());
                        } else {
                            view.showLoadError();
                        }
                    }
                });
    }


    @Override
    public void countClick(String articleId) {
        // The hit counter works fire-and-forget: the result only writes a log line, and the
        // presenter is never called.
        OkHttpUtils.get()
                .url("http://conf.newsapp.example/App_Config/news/NewsCount")
                .addParams("newsId", articleId)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", String.valueOf(137))
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleCountResponse(response, id);
                    }

                    private void handleCountResponse(String s, int id) {
                        // Any non-null body, whatever it says, is logged as a successful count.
                        if (s != null) {
                            Log.i("success_count", "点击数统计成功！");
                        }
                    }
                });
    }

    @Override
    public void collectArticle(String articleId) {
        final String backUrl = (String)AppContext.getInstance().getValue("HttpCodeUrl");
        final String username = (String)AppContext.getInstance().getValue("userName");
        // GET to the stored backend URL with method=collectArticle; the article goes in articleID,
        // spelled with a capital ID, where other requests use newsId.
        OkHttpUtils.get()
                .url(backUrl)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "collectArticle")
                .addParams("userName", username)
                .addParams("siteId", String.valueOf(137))
                .addParams("articleID", articleId)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            // Log.i throws on a null message, so a placeholder text replaces a
                            // null exception message.
                            String errorMessage = e.getMessage()==null?"空":e.getMessage();
                            Log.i("@@收藏出错", errorMessage);
                            view.showCollectFailed("网络异常，请稍后重试！");
                        } else {
                            // Cancellation is reported on its own path, and the presenter turns it
                            // into activity.showRetry.
                            view.onRequestCanceled();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleCollectResponse(response, id);
                    }

                    private void handleCollectResponse(String s, int id) {
                        // The raw body is logged before the SUCCESS substring check.
                        Log.i("@@收藏", s);
                        if (s.contains("SUCCESS")) {
                            view.showCollected("成功收藏");
                        } else {
                            view.showCollectFailed("收藏失败，请稍后重试！");
                        }
                    }
                });
    }

    @Override
    public void cancelCollect(String articleId) {
        final String backUrl = (String)AppContext.getInstance().getValue("HttpCodeUrl");
        final String username = (String)AppContext.getInstance().getValue("userName");
        // Same request shape as collectArticle; only method=deleteCollectArticle and the callbacks
        // are different.
        OkHttpUtils.get()
                .url(backUrl)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "deleteCollectArticle")
                .addParams("userName", username)
                .addParams("siteId", String.valueOf(137))
                .addParams("articleID", articleId)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            Log.i("@@取消收藏出错", e.getMessage()==null?"空":e.getMessage());
                            view.showCancelCollectFailed("网络异常，请稍后重试!");
                        } else {
                            view.onRequestCanceled();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleCancelCollectResponse(response, id);
                    }

                    private void handleCancelCollectResponse(String s, int id) {
                        Log.i("@@取消收藏", s);
                        if (s.contains("SUCCESS")) {
                            view.showCancelCollectSuccess();
                        } else {
                            view.showCancelCollectFailed("取消失败，请稍后重试！");
                        }
                    }
                });
    }

    @Override
    public void likeArticle(String articleId) {
        String backUrl = (String) AppContext.getInstance().getValue("HttpCodeUrl");
        // Sends the article id as ID with method=getGoodViewCount; this request sends no user
        // name.
        OkHttpUtils.get()
                .url(backUrl)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "getGoodViewCount")
                .addParams("ID", articleId)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            view.showLikeError("出错了,请稍后重试！");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleLikeResponse(response, id);
                    }

                    private void handleLikeResponse(String s, int id) {
                        // Success means the body contains the character 0: a body of 10 takes this
                        // branch, and a body of 1 reports an error.
                        if (s.contains("0")) {
                            // On success this calls hideLoading, which the presenter passes on to
                            // activity.hideContent.
                            view.hideLoading();
                        } else {
                            view.showLikeError("出错了,请稍后重试！");
                        }
                    }
                });
    }

    @Override
    public void cancelLike(String articleId) {
        String backUrl = (String) AppContext.getInstance().getValue("HttpCodeUrl");
        // Same shape as likeArticle with method=getCancelGoodViewCount; on success it calls
        // showEmpty.
        OkHttpUtils.get()
                .url(backUrl)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "getCancelGoodViewCount")
                .addParams("ID", articleId)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            view.showCancelLikeError("出错了,请稍后重试！");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleCancelLikeResponse(response, id);
                    }

                    private void handleCancelLikeResponse(String s, int id) {
                        if (s.contains("0")) {
                            view.showEmpty();
                        } else {
                            view.showCancelLikeError("出错了,请稍后重试！");
                        }
                    }
                });
    }

    @Override
    public void recordRead(String username) {
        // getRequestParams supplies the target url and a codeKey; the same key encrypts this body
        // and is given to DecryptingCallback for the response.
        Map map = CryptoUtils.getRequestParams("http://mps.newsapp.example/api");
        final JSONObject object = new JSONObject();
        // If a put fails, the stack trace is printed and the request is still sent with whatever
        // fields were set before the failure.
        try {
            object.put("siteId", 137);
            object.put("version",  MyConfig.version);
            object.put("name", "readNews");
            object.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Raw byte POST: the JSON text is encrypted before sending, and the body is marked as
        // UTF-8 JSON.
        OkHttpUtils
                .postByte()
                .url((String) map.get("url"))
                .content(CryptoUtils.encrypt((String) map.get("codeKey"), object.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<JsonCoin>(new GsonJsonParser(), (String) map.get("codeKey")) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // There is no isCanceled check here and no tag on the request, so every
                        // failure, cancellation included, shows the network notice.
                        view.showNotice("网络异常！");
                    }

                    @Override
                    public void onResponse(JsonCoin response, int id) {
                        handleCoinResponse(response, id);
                    }

                    private void handleCoinResponse(JsonCoin coinClass, int id) {
                        if (coinClass.getCode() == 200) {
                            view.showCoin(coinClass.getData());
                        } else {
                            // A non-200 code is turned into text by
                            // LoginManager.getGeneralErrorMessage before it is shown.
                            view.showNotice(LoginManager.getGeneralErrorMessage(coinClass.getCode()));
                        }
                    }
                });
    }
}
