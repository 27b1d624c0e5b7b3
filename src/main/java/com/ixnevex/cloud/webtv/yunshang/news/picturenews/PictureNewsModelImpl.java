/*
 * Sends the picture-news HTTP requests and turns each response into a presenter callback. It
 * covers loading the pictures, counting a click, bookmarking an article and removing a bookmark.
 * Every request is an asynchronous GET, and its callback runs after the method has returned. The
 * click count only writes log lines. The other three report back through the presenter passed to
 * the constructor. A call that was cancelled is reported as cancelled, or not reported at all,
 * rather than as a network failure.
 */
package com.ixnevex.cloud.webtv.yunshang.news.picturenews;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonPicture;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Description: 图片新闻的Model实现类
 */

public class PictureNewsModelImpl implements PictureNewsContract.PictureNewsModel {

    /**
     * Receives every result of this model; it must be non-null before any request finishes.
     */
    private PictureNewsPresenterImpl presenter;

    public PictureNewsModelImpl(PictureNewsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadPictures(String newsId) {
        // The user name is read from the shared app parameters each time, so a change in login
        // state shows up in the next request.
        String userName = (String) AppContext.getInstance().getParam("userName");

        // Tagging with the shared context lets pending requests be cancelled together by that tag;
        // a call cancelled that way still reaches onError, with isCanceled true.
        OkHttpUtils
                .get()
                .url("http://conf.newsapp.example/App_Config/news/imageNews")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("userName", userName)
                .addParams("siteId", String.valueOf(137))
                .addParams("newsId", newsId)
                .tag(ContextHolder.getInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonPicture>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonPicture response, int id) {
                        handlePicture(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled load is dropped without a message, so leaving the screen
                        // does not pop up a network error.
                        if (!call.isCanceled()) {
                            presenter.showMessage(0, "网络异常，加载失败！");
                        }
                    }

                    public void handlePicture(JsonPicture data, int id) {

                        // Only code 200 with a non-empty content list shows pictures. Code 200
                        // with null or empty content, and code 202, are both reported as empty
                        // (type 2). Any other code, for example 500, is reported as a parse error
                        // (type 1).
                        if (data.getCode() == 200) {

                            if (data.getData() != null && data.getData().getContent() != null
                                    && data.getData().getContent().size() > 0) {
                                presenter.showPictures(data.getData());
                            } else {
                                presenter.showMessage(2, "暂无任何内容！");
                            }

                        } else if (data.getCode() == 202) {
                            presenter.showMessage(2, "暂无任何内容！");
                        } else {
                            presenter.showMessage(1, "解析出错，加载失败！");
                        }

                    }
                });
    }

    @Override
    public void countClick(String newsId) {

        OkHttpUtils
                .get()
                .url("http://conf.newsapp.example/App_Config/news/NewsCount")
                .addParams("newsId", newsId)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId",String.valueOf(137))
                .tag(ContextHolder.getInstance().getContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleCount(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        call.isCanceled();
                    }

                    public void handleCount(String data, int id) {
                        // Only a null body counts as a failure here; any non-null body, even an
                        // empty one, is logged as a success.
                        if(data == null) {
                            Log.e("error_count", "新闻点击数返回为空！");
                        } else {
                            Log.i("success_count", "点击数统计成功！");
                        }

                    }
                });

    }

    @Override
    public void collectArticle(String articleId) {
        // The endpoint is read from the app parameter "HttpCodeUrl", and the operation is chosen
        // by the "method" query parameter, which here is collectArticle.
        String httpCodeUrl = (String) AppContext.getInstance().getParam("HttpCodeUrl");
        String userName = (String) AppContext.getInstance().getParam("userName");

        OkHttpUtils
                .get()
                .url(httpCodeUrl)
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
                        // A real failure logs the exception text ("空" when it has none) and
                        // reports the network error. A cancelled call instead goes to
                        // onRequestCancelled, which hides the loading view.
                        if (!call.isCanceled()) {
                            Log.i("@@收藏出错", e.getMessage() == null ? "空" : e.getMessage());
                            presenter.onCollectError("网络异常，请稍后重试！");
                        } else {
                            presenter.onRequestCancelled();
                        }
                    }

                    public void handleCollectResult(String data, int id) {

                        // Success is a substring test, so any body that contains "SUCCESS"
                        // anywhere counts; every other body is reported as a failed bookmark.
                        if (data.contains("SUCCESS")) {
                            presenter.onCollectSuccess("成功收藏");
                        } else {
                            presenter.onCollectError("收藏失败，请稍后重试！");
                        }

                    }
                });
    }

    @Override
    public void cancelCollect(String articleId) {
        // Uses the same endpoint and parameters as collectArticle; only the method value,
        // deleteCollectArticle, is different.
        String httpCodeUrl = (String) AppContext.getInstance().getParam("HttpCodeUrl");
        String userName = (String) AppContext.getInstance().getParam("userName");

        OkHttpUtils
                .get()
                .url(httpCodeUrl)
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
                            Log.i("@@取消收藏出错", e.getMessage() == null ? "空" : e.getMessage());
                            presenter.onCancelError("网络异常，请稍后重试!");
                        } else {
                            presenter.onRequestCancelled();
                        }
                    }

                    public void handleCancelResult(String data, int id) {
                        // The raw body is logged before it is checked with the same "SUCCESS"
                        // substring test. A match calls onCancelSuccess with no message, and
                        // anything else reports a failed removal.
                        Log.i("@@取消收藏", data);
                        if (data.contains("SUCCESS")) {
                            presenter.onCancelSuccess();
                        } else {
                            presenter.onCancelError("取消失败，请稍后重试！");
                        }
                    }
                });
    }
}
