/*
 * Builds, encrypts and posts the friend-moments requests (recommended friends, moment pages,
 * follow, unfollow and comment) and turns each reply into a presenter callback. Every request has
 * the same shape: a form-style parameter string that includes the current user name from
 * AppContext, encrypted with a per-request id that is also given to the DecryptingCallback, then
 * posted as bytes to one endpoint. Results arrive asynchronously on the callbacks. The ImageView
 * and position given to follow and unfollow travel through the callback closure and come back with
 * the result.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment.friend;

import android.util.Log;
import android.widget.ImageView;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleComment;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleHome;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonRecFriends;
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

public class FriendMomentModel implements FriendMomentContract.ModelContract {
    //M层是真的获取数据
    private FriendMomentPresenter presenter;

    /**
     * The presenter that created this model receives every result.
     */
    public FriendMomentModel(FriendMomentPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * URL-encodes one parameter value as UTF-8. String.valueOf turns a null value into the text
     * "null" rather than failing, so a missing value is sent as that word. UTF-8 is a charset
     * every Java platform must support, so the catch is not expected to run.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void requestRecommendedFriends() {//获取推荐好友列表
        String method = "newFriends";
        // The formatted time goes into both the URL query and requestId. The same requestId is
        // used to encrypt the body and is handed to the callback, so both must come from this one
        // call.
        String timestamp = new SimpleDateFormat("").format(new Date());
        String url = "http://host.example/api?timestamp=" + timestamp;
        String requestId = "" + timestamp + "";
        // Parameters are joined as key=value pairs separated by '&'. Only the user name is encoded
        // here; the site id and method are literals.
        String sitePar = "siteId=137" + "&method=" + method +
                "&username=" + encodeParam((String) AppContext.getInstance().getValue("userName"));

        // The encrypted parameter string forms the whole body, and the request is tagged with the
        // context held by ContextHolder.
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .content(CryptoUtils.encrypt(requestId, sitePar))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<JsonRecFriends>(new GsonJsonParser(), requestId) {

                    @Override
                    public void onResponse(JsonRecFriends response, int id) {
                        // Only code 200 with at least one user shows the list. A null or empty
                        // list, any other code, and a network error all end in onRecommendedEmpty,
                        // so this request never surfaces an error message.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                presenter.showRecommendedFriends(response.getData());
                            } else {
                                presenter.onRecommendedEmpty();
                            }
                        } else {
                            presenter.onRecommendedEmpty();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.onRecommendedEmpty();
                    }
                });
    }

    @Override
    public void requestFriendTrends(String topicId) {//获取好友动态列表
        String method = "friendTends";
        String timestamp = new SimpleDateFormat("").format(new Date());
        String url = "http://host.example/api?timestamp=" + timestamp;
        String requestId = "" + timestamp + "";
        String sitePar = "siteId=137" + "&method=" + method +
                "&username=" + encodeParam((String) AppContext.getInstance().getValue("userName")) + "&lastTopicId=" + encodeParam(topicId);

        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .content(CryptoUtils.encrypt(requestId, sitePar))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<JsonCircleHome>(new GsonJsonParser(), requestId) {

                    // 结果类型：0/1 刷新/加载更多失败，2/3 无数据，4/5 服务器返回错误
                    @Override
                    public void onResponse(JsonCircleHome response, int id) {
                        // Example: a load more with topicId "57" whose reply has code 200 and an
                        // empty list reports type 3. The same request with a non-200 code reports
                        // type 5, plus the message LoginManager gives for that code.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                if ("0".equals(topicId)) {
                                    presenter.showMoments(response.getData(), false);
                                } else {
                                    presenter.showMoments(response.getData(), true);
                                }
                            } else {
                                if ("0".equals(topicId)) {
                                    presenter.onLoadResult(2, "");
                                } else {
                                    presenter.onLoadResult(3, "");
                                }
                            }
                        } else {
                            if ("0".equals(topicId)) {
                                presenter.onLoadResult(4, LoginManager.getRequestErrorMessage(response.getCode()));
                            } else {
                                presenter.onLoadResult(5, LoginManager.getRequestErrorMessage(response.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call produces no callback at all, so the view keeps whatever
                        // state it had. Any other failure reports type 0 or 1 with an empty
                        // message.
                        if (!call.isCanceled()) {
                            if ("0".equals(topicId)) {
                                presenter.onLoadResult(0, "");
                            } else {
                                presenter.onLoadResult(1, "");
                            }
                        }
                    }
                });
    }

    @Override
    public void requestFollow(String dstUsername, ImageView follow, int position) {//关注
        String method = "follow";
        String timestamp = new SimpleDateFormat("").format(new Date());
        String url = "http://host.example/api?timestamp=" + timestamp;
        String requestId = "" + timestamp + "";
        String sitePar = "siteId=137" + "&method=" + method + "&username=" +
                encodeParam((String) AppContext.getInstance().getValue("userName")) + "&dstUsername=" + encodeParam(dstUsername);

        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .content(CryptoUtils.encrypt(requestId, sitePar))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<BaseBean>(new GsonJsonParser(), requestId) {

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            presenter.setFollowState(follow, position);
                        } else {
                            presenter.showFollowError(LoginManager.getRequestErrorMessage(response.getCode()), follow);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures are logged under error_http and reported with an empty
                        // message and no position.
                        Log.e("error_http", "" + e.getMessage());
                        presenter.showFollowError("", follow);
                    }
                });
    }

    @Override
    public void requestUnfollow(String dstUsername, ImageView follow, int position) {//取消关注
        String method = "unfollow";
        String timestamp = new SimpleDateFormat("").format(new Date());
        String url = "http://host.example/api?timestamp=" + timestamp;
        String requestId = "" + timestamp + "";
        String sitePar = "siteId=137" + "&method=" + method + "&username=" +
                encodeParam((String) AppContext.getInstance().getValue("userName")) + "&dstUsername=" + encodeParam(dstUsername);

        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .content(CryptoUtils.encrypt(requestId, sitePar))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<BaseBean>(new GsonJsonParser(), requestId) {

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            presenter.setUnfollowState(follow, position);
                        } else {
                            presenter.showUnfollowError(LoginManager.getRequestErrorMessage(response.getCode()), follow);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.showUnfollowError("", follow);
                    }
                });
    }

    @Override
    public void requestCreatePost(String topicId, String msg, String toUsername) {//评论回复
        String method = "createPost";
        String timestamp = new SimpleDateFormat("").format(new Date());
        String url = "http://host.example/api?timestamp=" + timestamp;
        String requestId = "" + timestamp + "";
        String sitePar = "siteId=137" + "&method=" + method + "&username=" +
                encodeParam((String) AppContext.getInstance().getValue("userName")) + "&reply=" + encodeParam(toUsername) + "&topicId=" + encodeParam(topicId) +
                "&content=" + encodeParam(msg);

        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .content(CryptoUtils.encrypt(requestId, sitePar))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<JsonCircleComment>(new GsonJsonParser(), requestId) {

                    @Override
                    public void onResponse(JsonCircleComment response, int id) {
                        // On code 200 the new post id from the reply data travels in the code
                        // argument, with an empty message.
                        if (response.getCode() == 200) {
                            if (StringUtils.isNotEmpty(toUsername)) {
                                presenter.onCommentPosted(response.getData().getPostId(), "", 1);
                            } else {
                                presenter.onCommentPosted(response.getData().getPostId(), "", 0);
                            }
                        } else if (response.getCode() == 155) {//被限制言论
                            presenter.showCommentError("您已经被管理员限制言论！");
                        } else {
                            presenter.showCommentError(LoginManager.getRequestErrorMessage(response.getCode()));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.showCommentError("");
                    }
                });
    }
}
