/*
 * Fetches one live article over HTTP with OkHttpUtils and reports the outcome to
 * LiveNormalPresenter. The URL and username come from AppContext values. Gson parses the body as a
 * JSON array of LiveNormalBean, and only the first element is kept. The result is routed to
 * onArticleLoaded, onLoadFailed or onNetworkError.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.normal;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.LiveNormalBean;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LiveNormalModel implements LiveNormalContract.ArticleSource {

    LiveNormalPresenter presenter;

    public LiveNormalModel(LiveNormalPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestArticle(String articleId) {
        // HttpCodeUrl and userName are read on every request, so changes in AppContext take effect
        // on the next load.
        String httpCodeUrl = (String) AppContext.getInstance().getValue("HttpCodeUrl");
        String username = (String) AppContext.getInstance().getValue("userName");
        // The request is tagged with ContextHolder's tag. The article id, username, method name,
        // terminal type and a fixed site id are sent as query parameters.
        OkHttpUtils.get()
                .url(httpCodeUrl)
                .addParams("method", "getArticleById")
                .addParams("siteId", String.valueOf(137))
                .addParams("articleId", articleId)
                .addParams("username", username)
                .addParams("TerminalType", "ANDROID")
                .tag(ContextHolder.getInstance().getTag())
                .build().execute(new ArticleCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Cancelled calls report nothing, so cancelling leaves the view in whatever state
                // it already has.
                if (!call.isCanceled()) {
                    presenter.onNetworkError("网络异常，加载失败！");
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                // parseNetworkResponse already produced a LiveNormalBean, so this cast matches
                // what ArticleCallback returns.
                onArticleParsed((LiveNormalBean) response, id);
            }

            public void onArticleParsed(LiveNormalBean article, int id) {
                // A null article becomes a load failure, which is kept apart from the network
                // error path above.
                if (article == null) {
                    presenter.onLoadFailed("加载失败！");
                    return;
                }
                presenter.onArticleLoaded(article);
            }
        });
    }

    /**
     * Abstract, so the anonymous subclass in requestArticle supplies onError and onResponse; this
     * class only fixes how the body is parsed.
     */
    public abstract class ArticleCallback extends Callback {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            return parseArticle(response, id);
        }

        public LiveNormalBean parseArticle(Response response, int id) throws Exception {
            // OkHttp lets a response body be read only once, so the JSON string is taken here and
            // passed to Gson.
            String json = response.body().string();
            Type listType = new TypeToken<ArrayList<LiveNormalBean>>() {
            }.getType();
            List<LiveNormalBean> articleList = new Gson().fromJson(json, listType);
            // Only the first element is used. For example, an array of two objects yields the
            // first bean, and the second is discarded.
            LiveNormalBean article = articleList.get(0);
            return article;
        }
    }

}
