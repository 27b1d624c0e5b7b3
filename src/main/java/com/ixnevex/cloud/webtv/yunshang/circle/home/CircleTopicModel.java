/*
 * Sends liking, unliking and deleting actions for circle posts to a remote API and reports the
 * results to a CirclePresenter. Each method formats the current time to the millisecond, builds a
 * per-request key from that time, places the same time in the URL, and encrypts a parameter string
 * naming the site, the action, the user name stored in AppContext and the target id. The
 * DecryptingCallback is given the same key so that the reply can be decrypted and parsed into a
 * BaseBean. The requests are asynchronous, and the presenter is only updated after a reply with
 * code 200.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.home;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class CircleTopicModel implements CircleContract.TopicActionCallback {

    /**
     * Set once in the constructor; every callback reports back through it, so it must not be null
     * when a reply arrives.
     */
    private CirclePresenter presenter;

    public CircleTopicModel(CirclePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void likePost(final String topicId, final CircleHomeBean entity) {
        // The pattern gives 17 digits (year through milliseconds), so two calls in the same
        // millisecond share one key and timestamp.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        // The key is final because the anonymous callback captures it to decrypt the reply; it
        // must match the key used in encrypt below.
        final String key = "KEY_PREFIX" + time + "KEY_SUFFIX";

        String api = "http://api.example/api?";
        String url = api + "timestamp=" + time;
        // The user name is read at call time, so it reflects whoever is logged in when the request
        // is sent, not when the reply arrives.
        final String content = "siteId=137&method=loveTopic&username=" + (String) AppContext.getInstance().getValue("userName") + "&topicId=" + topicId;
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .content(CryptoUtils.encrypt(key, content))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<BaseBean>(new GsonJsonParser(), key) {

                    // Failures are dropped with no presenter call, so the entity keeps its state
                    // and the user is not told.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        handleLoveResponse(response, id);
                    }

                    public void handleLoveResponse(BaseBean response, int id) {
                        // Any code other than 200 is ignored in the same way as a network error.
                        if (response.getCode() == 200) {
                            /**
                             * 对数据进行处理，进行赞和取消赞
                             */
                            presenter.recordPlay(entity);
                        }
                    }
                });
    }

    @Override
    public void unlikePost(final String topicId, final CircleHomeBean entity) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());// 时间戳
        final String key = "KEY_PREFIX" + time + "KEY_SUFFIX";// 密钥key

        String api = "http://api.example/api?";// 圈子接口前缀
        String url = api + "timestamp=" + time;
        // Same request shape as likePost; only the method name differs, and on success the
        // presenter's cancelPlay is called instead of recordPlay.
        final String content = "siteId=137&method=cancleLove&username=" + (String) AppContext.getInstance().getValue("userName") + "&topicId=" + topicId;
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .content(CryptoUtils.encrypt(key, content))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<BaseBean>(new GsonJsonParser(), key) {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        handleCancelLoveResponse(response, id);
                    }

                    public void handleCancelLoveResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            /**
                             * 对数据进行处理，进行赞和取消赞
                             */
                            presenter.cancelPlay(entity);
                        }
                    }

                });
    }

    @Override
    public void deletePost(final String postId, final List<CircleHomeBean.PostList> postList, final CommonAdapter adapter) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());// 时间戳
        final String key = "KEY_PREFIX" + time + "KEY_SUFFIX";// 密钥key
        String api = "http://api.example/api?";// 圈子接口前缀
        String url = api + "timestamp=" + time;
        final String content = "siteId=137&method=deletePost&username=" + (String) AppContext.getInstance().getValue("userName") + "&postId=" + postId;
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .content(CryptoUtils.encrypt(key, content))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<BaseBean>(new GsonJsonParser(), key) {

                    // Unlike the like actions, a delete failure is shown to the user as a toast.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.showToast("网络异常，删除失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        handleDeleteResponse(response, id);
                    }

                    public void handleDeleteResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            for (int i = 0; i < postList.size(); i++) {
                                // postId arrives as a string and is parsed on each pass; a
                                // non-numeric value makes parseInt throw inside the callback.
                                if (postList.get(i).getId() == Integer.parseInt(postId)) {
                                    postList.remove(i);
                                }
                            }
                            // The list is changed in place, so the presenter and adapter see the
                            // same list object the caller passed in.
                            presenter.notifyReplies(postList, adapter);
                        } else {
                            // A code other than 200 leaves the list untouched and only shows a
                            // toast.
                            presenter.showToast("评论或已删除，请刷新后重试！");
                        }
                    }
                });
    }
}
