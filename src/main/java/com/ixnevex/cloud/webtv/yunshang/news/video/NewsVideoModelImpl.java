/*
 * Performs the screen's network requests with OkHttpUtils and reports each outcome to the
 * presenter given at construction. News and coin loading turn JSON replies into typed results and
 * branch on their code field. Collecting, cancelling and commenting treat any reply containing
 * SUCCESS as success, and the click count only logs. Several requests read the user name, the
 * HttpCodeUrl endpoint or the avatar from AppContext parameters; all send siteId 137, and all
 * except loadCoin send ChannelConfig.SITE_NAME as tagName. Results arrive in asynchronous
 * callbacks, so the presenter methods run after the calling method has returned.
 */
package com.ixnevex.cloud.webtv.yunshang.news.video;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCoin;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNormalNews;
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

public class NewsVideoModelImpl implements NewsVideoContract.NewsVideoModel {

    /**
     * Every callback reports into this concrete presenter, which is set once in the constructor.
     */
    private NewsVideoPresenterImpl presenter;

    public NewsVideoModelImpl(NewsVideoPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadNews(String id) {
        String userName = (String) AppContext.getInstance().getParam("userName");

        // Tagging the request with the held context groups it with other requests under that tag,
        // so they can be cancelled together.
        OkHttpUtils
                .get()
                .url("http://conf.newsapp.example/App_Config/news/commonNews")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("userName", userName)
                .addParams("siteId", "137")
                .addParams("newsId", id)
                .tag(ContextHolder.getInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonNormalNews>(new GsonJsonParser()) {
                    // Inside these callbacks, id is the library's int request id, which shadows
                    // the method's String news id.
                    @Override
                    public void onResponse(JsonNormalNews response, int id) {
                        handleNews(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call shows nothing; any other failure is reported as type 0,
                        // which the presenter routes to showNetworkError.
                        if (!call.isCanceled()) {
                            presenter.showMessage(0, "网络异常，加载失败！");
                        }
                    }

                    public void handleNews(JsonNormalNews response, int id) {
                        // Code 200 delivers the bean, 202 is reported as empty (type 2), and any
                        // other code, for example 500, is reported as a parse error (type 1).
                        if (response.getCode() == 200) {
                            presenter.showNews(response.getData());
                        } else if (response.getCode() == 202) {
                            presenter.showMessage(2, "暂无任何内容！");
                        } else {
                            presenter.showMessage(1, "解析出错，加载失败！");
                        }
                    }
                });
    }

    @Override
    public void collectNews(String articleId) {
        // The endpoint comes from the HttpCodeUrl parameter rather than a fixed address, and the
        // method parameter selects collectArticle on it.
        String url = (String) AppContext.getInstance().getParam("HttpCodeUrl");
        String userName = (String) AppContext.getInstance().getParam("userName");

        OkHttpUtils
                .get()
                .url(url)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "collectArticle")
                .addParams("userName", userName)
                .addParams("siteId", String.valueOf(137))
                .addParams("articleID", articleId)
                .tag(ContextHolder.getInstance().getContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleCollectResult(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            // Logs a placeholder when the exception has no message, then reports a
                            // retry error to the view.
                            Log.i("@@收藏出错",e.getMessage() == null?"空":e.getMessage());
                            presenter.showCollectError("网络异常，请稍后重试！");
                        } else {
                            // A cancelled request only asks the view to hide its loading state,
                            // without showing an error.
                            presenter.hideLoading();
                        }
                    }

                    public void handleCollectResult(String response, int id) {
                        Log.i("@@收藏",response);
                        // Success is a case-sensitive substring test, so {"status":"SUCCESS"} or
                        // any other text containing SUCCESS counts; everything else, including an
                        // empty reply, becomes a collect error.
                        if (response.contains("SUCCESS")) {
                            presenter.showCollectSuccess("成功收藏");
                        } else {
                            presenter.showCollectError("收藏失败，请稍后重试！");
                        }
                    }
                });
    }

    @Override
    public void cancelCollect(String articleId) {
        // Same endpoint and parameters as collectNews, except that method is deleteCollectArticle.
        String url = (String) AppContext.getInstance().getParam("HttpCodeUrl");
        String userName = (String) AppContext.getInstance().getParam("userName");

        OkHttpUtils
                .get()
                .url(url)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "deleteCollectArticle")
                .addParams("userName", userName)
                .addParams("siteId", String.valueOf(137))
                .addParams("articleID", articleId)
                .tag(ContextHolder.getInstance().getContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleCancelResult(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            Log.i("@@取消收藏出错",e.getMessage() == null?"空":e.getMessage());
                            presenter.showCancelError("网络异常，请稍后重试!");
                        } else {
                            presenter.hideLoading();
                        }
                    }

                    public void handleCancelResult(String response, int id) {
                        Log.i("@@取消收藏",response);
                        // Same SUCCESS substring test as collectNews; success passes no message to
                        // the view.
                        if (response.contains("SUCCESS")) {
                            presenter.showCancelSuccess();
                        } else {
                            presenter.showCancelError("取消失败，请稍后重试！");
                        }
                    }
                });
    }

    @Override
    public void addComment(String id, String catalogId, String catalogType, String articleId, String commentUser, String title) {
        String url = (String) AppContext.getInstance().getParam("HttpCodeUrl");
        // The avatar from the headicon parameter is sent as logo, while the commenting user comes
        // from the commentUser argument, not from AppContext.
        String logo = (String) AppContext.getInstance().getParam("headicon");

        // POST form request: title fills both the Title and content fields, and ip is a fixed
        // loopback value.
        OkHttpUtils
                .post()
                .url(url)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "addComment")
                .addParams("siteId", String.valueOf(137))
                .addParams("Title", title)
                .addParams("catalogId", catalogId)
                .addParams("catalogType", catalogType)
                .addParams("articleId", articleId)
                .addParams("commentUser", commentUser)
                .addParams("content", title)
                .addParams("ip", "127.0.0.1")
                .addParams("logo", logo)
                .tag(ContextHolder.getInstance().getContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleCommentResult(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Unlike collect and cancel, a cancelled comment request neither reports
                        // an error nor hides loading.
                        if (!call.isCanceled()) {
                            presenter.showCommentError("网络异常，跟帖失败，请稍后重试!");
                        }
                    }

                    public void handleCommentResult(String response, int id) {
                        // A reply containing SUCCESS yields a success message saying the comment
                        // awaits review; any other reply yields a retry message.
                        if (response.contains("SUCCESS")) {
                            presenter.showCommentSuccess("跟帖成功，等待审核!");
                        } else {
                            presenter.showCommentError("跟帖失败，请稍后重试!");
                        }
                    }
                });
    }

    @Override
    public void countNewsClick(String id) {
        // No result reaches the presenter from this request, whether it succeeds or fails.
        OkHttpUtils
                .get()
                .url("http://conf.newsapp.example/App_Config/news/NewsCount")
                .addParams("newsId", id)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", String.valueOf(137))
                .tag(ContextHolder.getInstance().getContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleCountResult(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        call.isCanceled();
                    }

                    public void handleCountResult(String response, int id) {
                        // Any non-null reply is logged as a counted click; its content is not
                        // checked.
                        if (response != null) {
                            Log.i("success_count", "点击数统计成功！");
                        }
                    }
                });
    }

    @Override
    public void loadCoin(String username) {
        // The map supplies the request address under url and, under codeKey, the key used both for
        // encrypting the body and for the reply callback.
        Map<String, String> map = CryptoUtils.getServerConfig("http://mps.newsapp.example/api");

        JSONObject object = new JSONObject();
        // If a put throws, the exception is only printed, and the request still goes out with the
        // fields added before the failure.
        try {
            object.put("siteId", 137);
            object.put("version", MyConfig.version);
            object.put("name", "readNews");
            object.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // the body is encrypted with the key that comes with the url
        OkHttpUtils
                .postByte()
                .url(map.get("url"))
                .content(CryptoUtils.encrypt(map.get("codeKey"), object.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<JsonCoin>(new GsonJsonParser(), map.get("codeKey")) {
                    @Override
                    public void onResponse(JsonCoin response, int id) {
                        handleCoin(response, id);
                    }

                    // Unlike the other requests, this one has no tag and reports every failure,
                    // cancelled or not.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.showCoinError("网络异常！");
                    }

                    public void handleCoin(JsonCoin response, int id) {
                        // Non-200 codes are turned into text by
                        // LoginManager.getGeneralErrorMessage, so the view receives a message
                        // rather than a bare code.
                        if (response.getCode() == 200) {
                            presenter.showCoin(response.getData());
                        } else {
                            presenter.showCoinError(LoginManager.getGeneralErrorMessage(response.getCode()));
                        }
                    }
                });
    }
}
