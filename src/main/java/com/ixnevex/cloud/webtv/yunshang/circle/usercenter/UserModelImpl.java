/*
 * Performs the user-centre network calls: loading a profile with its first topics, paging more
 * topics, following, unfollowing, blocking, unblocking and checking whether mail may be sent.
 * Every method follows the same steps: it formats the current time once for the URL and the tag,
 * reads the current user name from AppContext, and URL-encodes the parameters. It then posts
 * CryptoUtils.encrypt(tag, param) and parses the reply with a DecryptingCallback built with that
 * same tag. Each reply is reduced to exactly one presenter callback, with code 200 as the only
 * success code.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.usercenter;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleHome;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleUCenter;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonShieldResult;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Keeps only the presenter back-reference that every callback reports to. It is set by
 * UserPresenterImpl when that presenter builds this model.
 */
public class UserModelImpl implements UserCenterContract.UserModel {

    private UserPresenterImpl presenter;

    public UserModelImpl(UserPresenterImpl presenter) {
        this.presenter = presenter;
    }

    /**
     * Loads the target user's profile together with topics after lastTopicId. The user name sent
     * is the one stored in AppContext.
     */
    @Override
    public void loadUserCenter(String username, final String dstUserName, final String lastTopicId) {
        // A single formatted time feeds both the URL query and the tag, so the two cannot come
        // from different clock readings.
        SimpleDateFormat format = new SimpleDateFormat("");
        String result = format.format(new Date());
        String tag = "" + result + "";
        String oUrl = "http://societyapi.circle.example/api?timestamp=" + result;
        String userName = (String) AppContext.getInstance().getValue("userName");
        String param = "siteId=137&method=ucenter&username=" + encodeParam(userName) + "&dstUserName="
                + encodeParam(dstUserName) + "&lastTopicId=" + encodeParam(lastTopicId);
        // The parameter string is not sent as plain text; the body is the output of
        // CryptoUtils.encrypt(tag, param), even though the media type is declared as JSON.
        OkHttpUtils.postByte()//
                .url(oUrl)//
                .tag(ContextHolder.getOrCreateInstance().getContext())//
                .content(CryptoUtils.encrypt(tag, param))//
                .mediaType(MediaType.parse("application/json;charset=utf-8"))//
                .build()//
                .execute(new DecryptingCallback<JsonCircleUCenter>(new GsonJsonParser(), tag) {
                    @Override
                    public void onResponse(JsonCircleUCenter response, int id) {
                        handleUserCenter(response, id);
                    }

                    // A transport or parse failure is reported as load-error type 0 with an empty
                    // message.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.dispatchLoadError(0, "");
                    }

                    // Code 200 passes the parsed user-centre data on. Any other code becomes
                    // load-error type 1, with no message derived from the code.
                    public void handleUserCenter(JsonCircleUCenter circleUCenter, int id) {
                        if (circleUCenter.getCode() == 200) {
                            presenter.showUserCenter(circleUCenter.getData());
                        } else {
                            presenter.dispatchLoadError(1, "");
                        }
                    }
                });
    }

    /**
     * Loads the next page of the target user's topics, after lastTopicId.
     */
    @Override
    public void loadUserTopics(String username, final String dstUserName, final String lastTopicId) {
        SimpleDateFormat format = new SimpleDateFormat("");
        String result = format.format(new Date());
        String tag = "" + result + "";
        String oUrl = "http://societyapi.circle.example/api?timestamp=" + result;
        String userName = (String) AppContext.getInstance().getValue("userName");
        String param = "siteId=137&method=moreUserTopic&username=" + encodeParam(userName) + "&dstUserName="
                + encodeParam(dstUserName) + "&lastTopicId=" + encodeParam(lastTopicId);
        OkHttpUtils.postByte()//
                .url(oUrl)//
                .tag(ContextHolder.getOrCreateInstance().getContext())//
                .content(CryptoUtils.encrypt(tag, param))//
                .mediaType(MediaType.parse("application/json;charset=utf-8"))//
                .build()//
                .execute(new DecryptingCallback<JsonCircleHome>(new GsonJsonParser(), tag) {
                    @Override
                    public void onResponse(JsonCircleHome response, int id) {
                        handleUserTopics(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport failure and a non-200 code both end up as load-error type 2.
                        presenter.dispatchLoadError(2, "");
                    }

                    public void handleUserTopics(JsonCircleHome homeBean, int id) {
                        if (homeBean.getCode() == 200) {
                            // An empty or null list is reported as type 3 (no more topics) rather
                            // than as an empty page, so showUserTopics only ever receives a
                            // non-empty list.
                            if (homeBean.getData() != null && homeBean.getData().size() > 0) {
                                presenter.showUserTopics(homeBean.getData());
                            } else {
                                presenter.dispatchLoadError(3, "");
                            }
                        } else {
                            presenter.dispatchLoadError(2, "");
                        }
                    }
                });
    }

    /**
     * Follows dstUsername on behalf of the stored current user. The reply is read only for its
     * code, through BaseBean.
     */
    @Override
    public void follow(String dstUsername) {
        SimpleDateFormat format = new SimpleDateFormat("");
        String result = format.format(new Date());
        final String tag = "" + result + "";
        String oUrl = "http://societyapi.circle.example/api?timestamp=" + result;
        String userName = (String) AppContext.getInstance().getValue("userName");
        String param = "siteId=137&method=follow&username=" + encodeParam(userName) + "&dstUsername="
                + encodeParam(dstUsername);
        OkHttpUtils.postByte()//
                .url(oUrl)//
                .tag(ContextHolder.getOrCreateInstance().getContext())//
                .content(CryptoUtils.encrypt(tag, param))//
                .mediaType(MediaType.parse("application/json;charset=utf-8"))//
                .build()//
                .execute(new DecryptingCallback<BaseBean>(new GsonJsonParser(), tag) {
                    @Override
                    public void onResponse(BaseBean response, int id) {
                        handleFollowResult(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // 关注失败，提示用户
                        presenter.onFollowFailed("");
                    }

                    // Success and failure both carry an empty message, so the view supplies any
                    // text it shows.
                    public void handleFollowResult(BaseBean result, int id) {
                        if (result.getCode() == 200) {
                            presenter.onFollowSuccess("");
                        } else {
                            presenter.onFollowFailed("");
                        }
                    }
                });
    }

    /**
     * Mirror of follow with the unfollow method name. Its outcomes go to onUnfollowSuccess or
     * onUnfollowFailed, with empty messages.
     */
    @Override
    public void unfollow(String dstUsername) {
        SimpleDateFormat format = new SimpleDateFormat("");
        String result = format.format(new Date());
        final String tag = "" + result + "";
        String oUrl = "http://societyapi.circle.example/api?timestamp=" + result;
        String userName = (String) AppContext.getInstance().getValue("userName");
        String param = "siteId=137&method=unfollow&username=" + encodeParam(userName) + "&dstUsername="
                + encodeParam(dstUsername);
        OkHttpUtils.postByte()//
                .url(oUrl)//
                .tag(ContextHolder.getOrCreateInstance().getContext())//
                .content(CryptoUtils.encrypt(tag, param))//
                .mediaType(MediaType.parse("application/json;charset=utf-8"))//
                .build()//
                .execute(new DecryptingCallback<BaseBean>(new GsonJsonParser(), tag) {
                    @Override
                    public void onResponse(BaseBean response, int id) {
                        handleUnfollowResult(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.onUnfollowFailed("");
                    }

                    public void handleUnfollowResult(BaseBean result, int id) {
                        if (result.getCode() == 200) {
                            presenter.onUnfollowSuccess("");
                        } else {
                            presenter.onUnfollowFailed("");
                        }
                    }
                });
    }

    /**
     * Blocks dstUsername for the stored current user. Unlike follow, the success path carries a
     * fixed message for the view to show.
     */
    @Override
    public void blockUser(String dstUsername) {
        SimpleDateFormat format = new SimpleDateFormat("");
        String result = format.format(new Date());
        final String tag = "" + result + "";
        String oUrl = "http://societyapi.circle.example/api?timestamp=" + result;
        String userName = (String) AppContext.getInstance().getValue("userName");
        String param = "siteId=137&method=block&username=" + encodeParam(userName) + "&dstUsername="
                + encodeParam(dstUsername);
        OkHttpUtils.postByte()//
                .url(oUrl)//
                .tag(ContextHolder.getOrCreateInstance().getContext())//
                .content(CryptoUtils.encrypt(tag, param))//
                .mediaType(MediaType.parse("application/json;charset=utf-8"))//
                .build()//
                .execute(new DecryptingCallback<BaseBean>(new GsonJsonParser(), tag) {
                    @Override
                    public void onResponse(BaseBean response, int id) {
                        handleBlockResult(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.onBlockFailed("");
                    }

                    // Code 200 sends the fixed block-success text. Anything else, like a transport
                    // error, sends an empty failure message.
                    public void handleBlockResult(BaseBean result, int id) {
                        if (result.getCode() == 200) {
                            presenter.onBlockSuccess("您已屏蔽该用户！");
                        } else {
                            presenter.onBlockFailed("");
                        }
                    }
                });
    }

    /**
     * Lifts a block on dstUsername. On code 200 it sends a fixed success text, and otherwise an
     * empty failure message.
     */
    @Override
    public void unblockUser(String dstUsername) {
        SimpleDateFormat format = new SimpleDateFormat("");
        String result = format.format(new Date());
        final String tag = "" + result + "";
        String oUrl = "http://societyapi.circle.example/api?timestamp=" + result;
        String userName = (String) AppContext.getInstance().getValue("userName");
        String param = "siteId=137&method=unblock&username=" + encodeParam(userName) + "&dstUsername="
                + encodeParam(dstUsername);
        OkHttpUtils.postByte()//
                .url(oUrl)//
                .tag(ContextHolder.getOrCreateInstance().getContext())//
                .content(CryptoUtils.encrypt(tag, param))//
                .mediaType(MediaType.parse("application/json;charset=utf-8"))//
                .build()//
                .execute(new DecryptingCallback<BaseBean>(new GsonJsonParser(), tag) {
                    @Override
                    public void onResponse(BaseBean response, int id) {
                        handleUnblockResult(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.onUnblockFailed("");
                    }

                    public void handleUnblockResult(BaseBean result, int id) {
                        if (result.getCode() == 200) {
                            presenter.onUnblockSuccess("解除屏蔽成功！");
                        } else {
                            presenter.onUnblockFailed("");
                        }
                    }
                });
    }

    /**
     * Asks the server whether the current user may message dstUsername. The answer is reduced to
     * permit type 1 (allowed) or 0 (denied, with a reason).
     */
    @Override
    public void checkMailPermit(String dstUsername) {
        SimpleDateFormat format = new SimpleDateFormat("");
        String result = format.format(new Date());
        String tag = "" + result + "";
        String oUrl = "http://societyapi.circle.example/api?timestamp=" + result;
        String userName = (String) AppContext.getInstance().getValue("userName");
        String param = "siteId=137&method=mailPermit&username=" + encodeParam(userName) + "&dstUsername="
                + encodeParam(dstUsername);
        OkHttpUtils.postByte()//
                .url(oUrl)//
                .tag(ContextHolder.getOrCreateInstance().getContext())//
                .content(CryptoUtils.encrypt(tag, param))//
                .mediaType(MediaType.parse("application/json;charset=utf-8"))//
                .build()//
                .execute(new DecryptingCallback<JsonShieldResult>(new GsonJsonParser(), tag) {
                    @Override
                    public void onResponse(JsonShieldResult response, int id) {
                        handleMailPermitResult(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.dispatchMailPermit(0, "");
                    }

                    // Checks run in order: defriend first, then gag, and only if neither is set is
                    // mail allowed. For example, a reply with both flags true shows only the
                    // refusal by the other user. A non-200 code is denied with the text from
                    // LoginManager.getRequestErrorMessage.
                    public void handleMailPermitResult(JsonShieldResult result, int id) {
                        if (result.getCode() == 200) {
                            if (result.getData().isDefriend()) {
                                presenter.dispatchMailPermit(0, "对不起，对方拒绝和你聊天！");
                            } else if (result.getData().isGag()) {
                                presenter.dispatchMailPermit(0, "对不起，管理员禁言了你！");
                            } else {
                                presenter.dispatchMailPermit(1, "success");
                            }
                        } else {
                            presenter.dispatchMailPermit(0, LoginManager.getRequestErrorMessage(result.getCode()));
                        }
                    }
                });
    }

    /**
     * URL-encodes one parameter as UTF-8 and passes null through. Concatenation then puts the word
     * null into the parameter text.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required of every Java platform, so this only converts the checked
            // exception into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
