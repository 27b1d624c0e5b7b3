/*
 * Issues the HTTP requests for a small-video detail page and turns each reply into exactly one
 * presenter callback. Every request runs asynchronously through OkHttpUtils, sends siteId 142 and
 * is tagged with the context held by ContextHolder. Typed replies are parsed by JsonCallback with
 * a Gson parser, and their code field decides the outcome: 200 is success, 202 is empty, and any
 * other code counts as a parse failure. A cancelled call reports nothing, and for comment paging
 * the exact string "1" separates first-page outcomes from load-more outcomes.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.detail;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCatchComment;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCatchSmall;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SmallVideoDetailModel implements SmallVideoDetailContract.Model {

    /**
     * Receives every outcome; it is set once in the package-private constructor, so models are
     * created within this package, such as by the detail presenter.
     */
    private SmallVideoDetailPresenter presenter;

    SmallVideoDetailModel(SmallVideoDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadNewsDetail(String newsId) {
        OkHttpUtils.get().url("http://conf.newsapi.example/App_Config/news/recNewsDetail")
                .addParams("newsId", newsId)
                .addParams("tagName","hsh")
                .addParams("siteId","142")
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonCatchSmall>(new GsonJsonParser()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled request is dropped here so the view gets no error message
                        // for it.
                        if(call.isCanceled()){
                            return;
                        }
                        // Type 0 reaches the view's showNetworkError through the presenter.
                        presenter.showMessage(0,"网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonCatchSmall response, int id) {
                        // Code 200 passes getData() on without a null check; 202 becomes type 2
                        // (empty), and any other code becomes type 1 (parse error).
                        if(response.getCode() == 200){
                            presenter.showNewsDetail(response.getData());
                        }else if(response.getCode() == 202) {
                            presenter.showMessage(2,"暂无任何内容！");
                        }else {
                            presenter.showMessage(1,"解析出错，加载失败！");
                        }
                    }
                });
    }

    /**
     * page is final because the anonymous callback reads it later; it is compared as text, so "01"
     * counts as a later page, not the first.
     */
    @Override
    public void loadComments(final String page, String number, String newsId) {
        OkHttpUtils.get().url("http://recnews.newsapi.example/NewsControl/comment/list")
                .addParams("siteId","142")
                .addParams("page", page)
                .addParams("number", number)
                .addParams("newsId", newsId)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonCatchComment> (new GsonJsonParser()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(call.isCanceled()){
                            return;
                        }
                        // Offline on page 1 fails the whole comment area, while offline on a later
                        // page only reports a load-more error; for example, page "3" ends in
                        // showCommentLoadError.
                        if("1".equals(page)){
                            presenter.showNetworkError("网络异常，加载失败！");
                        }else {
                            presenter.showCommentLoadError("网络异常，请稍后再试！");
                        }
                    }

                    @Override
                    public void onResponse(JsonCatchComment response, int id) {
                        if(response.getCode() == 200){
                            // A 200 reply with a null or empty list is treated the same as 202; a
                            // non-empty list goes to showComments with isOver false for page 1 and
                            // true otherwise.
                            if(response.getData()!=null&&response.getData().size()>0){
                                if("1".equals(page)){
                                    presenter.showComments(response.getData(),false);
                                }else {
                                    presenter.showComments(response.getData(),true);
                                }
                            }else {
                                if("1".equals(page)){
                                    presenter.showNoComments("暂无任何评论！");
                                }else {
                                    presenter.showNoMoreComments("no more");
                                }
                            }
                        }else if(response.getCode() == 202) {
                            // For example, page "1" with code 202 shows the no-comments text,
                            // while page "2" reports no more.
                            if("1".equals(page)){
                                presenter.showNoComments("暂无任何评论！");
                            }else {
                                presenter.showNoMoreComments("no more");
                            }
                        }else {
                            // Unexpected codes on page 1 go through showNetworkError with a parse
                            // message, which the presenter routes to the view's showCommentError.
                            if("1".equals(page)){
                                presenter.showNetworkError("解析出错，加载失败！");
                            }else {
                                presenter.showCommentLoadError("解析出错，加载失败！");
                            }
                        }
                    }
                });
    }

    @Override
    public void postComment(String newsId, String content, String userName, String nickName, String userAvatar) {
        // Sends the comment and author fields as form parameters to addCom; only code 200 counts
        // as success, and any other code is reported through showCommentPostError.
        OkHttpUtils.post().url("http://recnews.newsapi.example/NewsControl/comment/addCom")
                .addParams("siteId","142")
                .addParams("newId",newsId)
                .addParams("content",content)
                .addParams("userName",userName)
                .addParams("nickName",nickName)
                .addParams("userAvatar",userAvatar)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonString> (new GsonJsonParser()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(call.isCanceled()){
                            return;
                        }
                        // The stack trace is printed after the view is told, so the message
                        // appears even if logging fails silently.
                        presenter.showCommentPostError("网络异常，评论失败！");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        if(response.getCode() == 200){
                            presenter.showCommentSuccess("评论成功！");
                        }else {
                            presenter.showCommentPostError("解析出错，评论失败！");
                        }
                    }
                });
    }

    @Override
    public void recordNewsClick(String newsId) {
        // Records a click without telling the presenter: the reply is read as a raw string and
        // never parsed, errors are ignored, and success only logs under the tag count_catch.
        OkHttpUtils.get().url("http://recnews.newsapi.example/NewsControl/recommendNews/onClick")
                .addParams("siteId","142")
                .addParams("newsId",newsId)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(call.isCanceled()){
                            return;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("count_catch","success");
                    }
                });
    }


}
