/*
 * Sends each circle detail action to one server endpoint as an encrypted POST and routes the
 * decoded reply to the presenter. Every method builds a query-style parameter string that includes
 * the logged-in user name read from AppContext, URL-encoding each value. It then encrypts the
 * string with CryptoUtils using a per-request tag and posts it, and the same tag is given to
 * DecryptingCallback along with a Gson parser. Only response code 200 counts as success; any other
 * code or a transport error becomes an error callback, mostly with a message from LoginManager or
 * an empty string.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.detail;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleDetail;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCirclePost;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonShieldResult;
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

public class CircleDetailModelImpl implements CircleDetailContract.CircleDetailModel {

    /**
     * Receives every result; set once in the constructor and never checked for null, so it must be
     * non-null before any request is made.
     */
    private CircleDetailPresenterImpl presenter;

    public CircleDetailModelImpl(CircleDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    /**
     * Encodes a value with UTF-8 URL encoding so that characters such as & or = in user input
     * cannot break the parameter string. For example, "a b&c" becomes "a+b%26c". String.valueOf
     * turns a null argument into the text "null" instead of throwing. If the encoding is somehow
     * unavailable, the raw text is returned.
     */
    private static String encodeParam(String value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * Fetches the topic header. A non-200 code is reported as error type 1 (topic error); a
     * transport failure is reported as type 0 (network error).
     */
    @Override
    public void requestTopicInfo(String topicId) {
        SimpleDateFormat tempTimesTamp = new SimpleDateFormat("");
        String timesTamp = tempTimesTamp.format(new Date());
        // The same tag goes to CryptoUtils.encrypt and to the DecryptingCallback below, so both
        // sides of the exchange use one value.
        final String tag = timesTamp + "";
        String url = "http://societyapi.example/api?timestamp=" + timesTamp;
        // The cast requires the stored value to be a String; if it is missing, encodeParam sends
        // the text "null".
        String username = (String) AppContext.getInstance().getValue("userName");
        String userInfo = "siteId=137&method=topicInfo&username=" + encodeParam(username) + "&topicId=" + encodeParam(topicId);
        String encryptData = CryptoUtils.encrypt(tag, userInfo);
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .content(encryptData)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<JsonCircleDetail>(new GsonJsonParser(), tag) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A call cancelled through its tag is ignored, so cancelling does not
                        // surface as a network error.
                        if (!call.isCanceled()) {
                            presenter.onLoadFailed(0, "");
                        }
                    }

                    @Override
                    public void onResponse(JsonCircleDetail response, int id) {
                        handleTopicInfo(response, id);
                    }

                    void handleTopicInfo(JsonCircleDetail jsonCircleDetail, int id) {
                        if (jsonCircleDetail.getCode() == 200) {
                            presenter.onTopicLoaded(jsonCircleDetail.getData());
                        } else {
                            // LoginManager maps the numeric response code to the message shown to
                            // the user.
                            presenter.onLoadFailed(1, LoginManager.getRequestErrorMessage(jsonCircleDetail.getCode()));
                        }
                    }

                });
    }

    /**
     * Loads the post list for a topic, passing lastPostId along. Every failure, whether transport
     * or a non-200 code, uses error type 2, so it reaches the post-list error display rather than
     * the network one.
     */
    @Override
    public void requestPostList(String topicId, String lastPostId) {
        SimpleDateFormat tempTimesTamp = new SimpleDateFormat("");
        String timesTamp = tempTimesTamp.format(new Date());
        final String tag = timesTamp + "";
        String url = "http://societyapi.example/api?timestamp=" + timesTamp;
        String username = (String) AppContext.getInstance().getValue("userName");
        String userInfo = "siteId=137&method=getPostInfo&username=" + encodeParam(username) + "&topicId=" + encodeParam(topicId) + "&lastPostId=" + encodeParam(lastPostId);
        String encryptData = CryptoUtils.encrypt(tag, userInfo);
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .content(encryptData)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<JsonCirclePost>(new GsonJsonParser(), tag) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancellation is not checked here, so a cancelled call also reports a
                        // post-list error.
                        presenter.onLoadFailed(2, "");
                    }

                    @Override
                    public void onResponse(JsonCirclePost response, int id) {
                        handlePostList(response, id);
                    }

                    void handlePostList(JsonCirclePost jsonCirclePost, int id) {
                        if (jsonCirclePost.getCode() == 200) {
                            presenter.onPostListLoaded(jsonCirclePost.getData());
                        } else {
                            presenter.onLoadFailed(2, LoginManager.getRequestErrorMessage(jsonCirclePost.getCode()));
                        }
                    }

                });
    }

    /**
     * Follows the user named by the argument, sent as dstUsername; the follower is always the
     * logged-in user from AppContext.
     */
    @Override
    public void followUser(String username) {
        SimpleDateFormat tempTimesTamp = new SimpleDateFormat("");
        String timesTamp = tempTimesTamp.format(new Date());
        final String tag = timesTamp + "";
        String url = "http://societyapi.example/api?timestamp=" + timesTamp;
        String user = (String) AppContext.getInstance().getValue("userName");
        // Two user names are sent here: username is the caller, and dstUsername is the target.
        String userInfo = "siteId=137&method=follow&username=" + encodeParam(user) + "&dstUsername=" + encodeParam(username);
        String encryptData = CryptoUtils.encrypt(tag, userInfo);
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .content(encryptData)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<BaseBean>(new GsonJsonParser(), tag) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure passes an empty message, unlike server errors, which
                        // carry a LoginManager text.
                        presenter.onFollowError("");

                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        handleFollow(response, id);
                    }

                    void handleFollow(BaseBean bean, int id) {
                        if (bean.getCode() == 200) {
                            // Success carries an empty string, which the presenter forwards
                            // unchanged to the view.
                            presenter.onFollowSuccess("");
                        } else {
                            presenter.onFollowError(LoginManager.getRequestErrorMessage(bean.getCode()));
                        }
                    }

                });
    }

    /**
     * Marks the topic as loved for the current user. Success has no payload; failures carry a
     * message that is empty for transport errors.
     */
    @Override
    public void loveTopic(String topicId) {
        SimpleDateFormat tempTimesTamp = new SimpleDateFormat("");
        String timesTamp = tempTimesTamp.format(new Date());
        final String tag = timesTamp + "";
        String url = "http://societyapi.example/api?timestamp=" + timesTamp;
        String username = (String) AppContext.getInstance().getValue("userName");
        String userInfo = "siteId=137&method=loveTopic&username=" + encodeParam(username) + "&topicId=" + encodeParam(topicId);
        String encryptData = CryptoUtils.encrypt(tag, userInfo);
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .content(encryptData)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<BaseBean>(new GsonJsonParser(), tag) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.onLoveError("");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        handleLove(response, id);
                    }

                    void handleLove(BaseBean bean, int id) {
                        if (bean.getCode() == 200) {
                            presenter.onLoveSuccess();
                        } else {
                            presenter.onLoveError(LoginManager.getRequestErrorMessage(bean.getCode()));
                        }

                    }

                });
    }

    /**
     * Reverses loveTopic using the server method named in the parameter string. Success and error
     * are reported through their own callbacks.
     */
    @Override
    public void cancelLove(String topicId) {
        SimpleDateFormat tempTimesTamp = new SimpleDateFormat("");
        String timesTamp = tempTimesTamp.format(new Date());
        final String tag = timesTamp + "";
        String url = "http://societyapi.example/api?timestamp=" + timesTamp;
        String username = (String) AppContext.getInstance().getValue("userName");
        String userInfo = "siteId=137&method=cancleLove&username=" + encodeParam(username) + "&topicId=" + encodeParam(topicId);
        String encryptData = CryptoUtils.encrypt(tag, userInfo);
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .content(encryptData)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<BaseBean>(new GsonJsonParser(), tag) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.onCancelLoveError("");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        handleCancelLove(response, id);
                    }

                    void handleCancelLove(BaseBean bean, int id) {
                        if (bean.getCode() == 200) {
                            presenter.onCancelLoveSuccess();
                        } else {
                            presenter.onCancelLoveError(LoginManager.getRequestErrorMessage(bean.getCode()));
                        }
                    }
                });
    }

    /**
     * Posts content to a topic. reply is final because the callback reads it after the request
     * completes, to choose the success type.
     */
    @Override
    public void createPost(String topicId, String content, final String reply) {
        SimpleDateFormat tempTimesTamp = new SimpleDateFormat("");
        String timesTamp = tempTimesTamp.format(new Date());
        final String tag = timesTamp + "";
        String url = "http://societyapi.example/api?timestamp=" + timesTamp;
        String username = (String) AppContext.getInstance().getValue("userName");
        // content, which is free user text, is URL-encoded like every other value, so its & or =
        // characters stay inside the content parameter.
        String userInfo = "siteId=137&method=createPost&username=" + encodeParam(username) + "&topicId=" + encodeParam(topicId) + "&content=" + encodeParam(content) + "&reply=" + encodeParam(reply);
        String encryptData = CryptoUtils.encrypt(tag, userInfo);
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .content(encryptData)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<BaseBean>(new GsonJsonParser(), tag) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.onCreatePostError("");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        handleCreatePost(response, id);
                    }

                    void handleCreatePost(BaseBean bean, int id) {
                        if (bean.getCode() == 200) {
                            // Example: reply "" gives type 1 and reply "42" gives type 0; the view
                            // uses this to tell a new post from a reply.
                            if (StringUtils.isEmpty(reply)) {
                                presenter.onPostCreated("", 1);
                            } else {
                                presenter.onPostCreated("", 0);
                            }
                        } else if (bean.getCode() == 155) {
                            presenter.onCreatePostError("您已经被管理员限制言论！");
                        } else {
                            presenter.onCreatePostError(LoginManager.getRequestErrorMessage(bean.getCode()));
                        }

                    }

                });
    }

    /**
     * Deletes one post by postId on behalf of the logged-in user.
     */
    @Override
    public void deletePost(String postId) {
        SimpleDateFormat tempTimesTamp = new SimpleDateFormat("");
        String timesTamp = tempTimesTamp.format(new Date());
        final String tag = timesTamp + "";
        String url = "http://societyapi.example/api?timestamp=" + timesTamp;
        String username = (String) AppContext.getInstance().getValue("userName");
        String userInfo = "siteId=137&method=deletePost&username=" + encodeParam(username) + "&postId=" + encodeParam(postId);
        String encryptData = CryptoUtils.encrypt(tag, userInfo);
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .content(encryptData)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<BaseBean>(new GsonJsonParser(), tag) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.onDeletePostError("");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        handleDeletePost(response, id);
                    }

                    void handleDeletePost(BaseBean bean, int id) {
                        if (bean.getCode() == 200) {
                            presenter.onDeletePostSuccess();
                        } else {
                            // Every non-200 code gets the same fixed message, regardless of the
                            // actual server code.
                            presenter.onDeletePostError("评论或已删除，请刷新后重试！");
                        }
                    }

                });
    }

    /**
     * Deletes the topic. As with deletePost, the server code is not passed on; any non-200 code
     * yields one fixed message.
     */
    @Override
    public void deleteTopic(String topicId) {
        SimpleDateFormat tempTimesTamp = new SimpleDateFormat("");
        String timesTamp = tempTimesTamp.format(new Date());
        final String tag = timesTamp + "";
        String url = "http://societyapi.example/api?timestamp=" + timesTamp;
        String username = (String) AppContext.getInstance().getValue("userName");
        String userInfo = "siteId=137&method=deleteTopic&username=" + encodeParam(username) + "&topicId=" + encodeParam(topicId);
        String encryptData = CryptoUtils.encrypt(tag, userInfo);
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .content(encryptData)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<BaseBean>(new GsonJsonParser(), tag) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.onDeleteTopicError("");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        handleDeleteTopic(response, id);
                    }

                    void handleDeleteTopic(BaseBean bean, int id) {
                        if (bean.getCode() == 200) {
                            presenter.onDeleteTopicSuccess();
                        } else {
                            presenter.onDeleteTopicError("该主题或已删除，删除失败！");
                        }
                    }

                });
    }

    /**
     * Asks whether the logged-in user may send messages to username. The decision has two levels:
     * first the response code, then two flags in the returned data.
     */
    @Override
    public void mailPermit(String username) {
        SimpleDateFormat tempTimesTamp = new SimpleDateFormat("");
        String timesTamp = tempTimesTamp.format(new Date());
        final String tag = timesTamp + "";
        String url = "http://societyapi.example/api?timestamp=" + timesTamp;
        final String user = (String) AppContext.getInstance().getValue("userName");
        String userInfo = "siteId=137&method=mailPermit&username=" + encodeParam(user) + "&dstUsername=" + encodeParam(username);
        String encryptData = CryptoUtils.encrypt(tag, userInfo);
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .content(encryptData)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<JsonShieldResult>(new GsonJsonParser(), tag) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure takes the refusal path (type 0) with an empty
                        // message.
                        presenter.onMailPermitResult(0, "");
                    }

                    @Override
                    public void onResponse(JsonShieldResult response, int id) {
                        handleMailPermit(response, id);
                    }

                    void handleMailPermit(JsonShieldResult jsonShieldResult, int id) {
                        if (jsonShieldResult.getCode() == 200) {
                            // The defriend flag is checked before gag, so if both are set only the
                            // defriend message is shown; type 1 is returned only when neither flag
                            // is set.
                            if (jsonShieldResult.getData().isDefriend()) {
                                presenter.onMailPermitResult(0, "对不起，对方拒绝和你聊天！");
                            } else if (jsonShieldResult.getData().isGag()) {
                                presenter.onMailPermitResult(0, "对不起，管理员禁言了你！");
                            } else {
                                presenter.onMailPermitResult(1, "success");
                            }
                        } else {
                            presenter.onMailPermitResult(0, LoginManager.getRequestErrorMessage(jsonShieldResult.getCode()));
                        }
                    }
                });
    }
}
