/*
 * Sends the tag-topic listing, tag-detail and post/reply requests for the topic-detail screen, and
 * turns each server answer into one call on the presenter. Each public method formats the current
 * time once and uses it in the request URL and in the tag string. It builds a form-style parameter
 * string with URL-encoded values, posts the result of CryptoUtils.encrypt(tag, param) as the body,
 * and hands the same tag to the DecryptingCallback that parses the reply with Gson. A lastTopicId
 * of "0" marks a first page, and that choice picks between the refresh and load-more branches of
 * every outcome.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.topicdetail;

import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleComment;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleHome;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleTag;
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

/**
 * Owns no state of its own beyond the presenter back-reference. Every method returns at once, and
 * its result arrives later through the anonymous callback it registers.
 */
public class TopicDetailModel implements CommentContract.CommentDataSource {

    /**
     * Receives every success and error outcome. It is set once by the constructor, which the
     * presenter calls with itself.
     */
    private TopicDetailPresenter presenter;

    public TopicDetailModel(TopicDetailPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Asks for one page of topics under a tag, with lastTopicId as the paging cursor. "0" means
     * the first page, and any other value means a load-more after that topic.
     */
    @Override
    public void loadTagTopics(final String tagId, final String lastTopicId) {
        // The formatted time is reused in the URL query and in the tag, so both come from one
        // reading of the clock.
        SimpleDateFormat format = new SimpleDateFormat("");
        String result = format.format(new Date());
        final String tag = "" + result + "";
        String oUrl = "http://societyapi.circle.example/api?timestamp=" + result;
        // The current user name comes from the shared AppContext rather than from a parameter.
        String userName = (String) AppContext.getInstance().getValue("userName");
        String param = "siteId=137&method=tagPage&username=" + encodeParam(userName) + "&lastTopicId="
                + encodeParam(lastTopicId) + "&tagId=" + encodeParam(tagId);
        // Every request is tagged with the application context from ContextHolder, so OkHttpUtils
        // requests can be grouped under that tag.
        OkHttpUtils.postByte()//
                .url(oUrl)//
                .tag(ContextHolder.getOrCreateInstance().getContext())//
                .content(CryptoUtils.encrypt(tag, param))//
                .mediaType(MediaType.parse("application/json;charset=utf-8"))//
                .build()//
                .execute(new DecryptingCallback<JsonCircleHome>(new GsonJsonParser(), tag) {
                    @Override
                    public void onResponse(JsonCircleHome response, int id) {
                        handleTagTopics(response, id);
                    }

                    // Transport or parse failures reach the presenter as type 0 on a first page
                    // and type 1 on a load-more. The message is left empty.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if ("0".equals(lastTopicId)) {
                            // 首次获取数据就发生了错误
                            presenter.dispatchError(0, "");
                        } else {
                            // 加载更多数据的时候发生的错误
                            presenter.dispatchError(1, "");
                        }
                    }

                    // Only code 200 counts as success. A non-empty list goes to showTopics with
                    // isAddNewDatas false for the first page and true for a load-more.
                    public void handleTagTopics(JsonCircleHome bean, int id) {
                        if (bean.getCode() == 200) {
                            // 请求成功，解析数据
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                if ("0".equals(lastTopicId)) {
                                    // 这种情况属于首次刷新
                                    presenter.showTopics(bean.getData(), false);
                                } else {
                                    // 加载更多的情况
                                    presenter.showTopics(bean.getData(), true);
                                }
                            } else {
                                // An empty or null list on the first page is still passed to
                                // showTopics, so the data handed over may be null. On a later page
                                // the same case is sent as type 3.
                                if ("0".equals(lastTopicId)) {
                                    // 首次数据为空，显示空列表而不是加载错误
                                    presenter.showTopics(bean.getData(), false);
                                } else {
                                    // 没有更多数据
                                    presenter.dispatchError(3, "");
                                }
                            }
                        } else {
                            // 请求失败
                            if ("0".equals(lastTopicId)) {
                                // A non-200 code is turned into text by
                                // LoginManager.getRequestErrorMessage. It is sent as type 4 on the
                                // first page and type 5 on a load-more; for example, lastTopicId
                                // "42" with a non-200 code leads to dispatchError(5, message).
                                presenter.dispatchError(4, LoginManager
                                        .getRequestErrorMessage(bean
                                                .getCode()));
                            } else {
                                presenter.dispatchError(5, LoginManager
                                        .getRequestErrorMessage(bean
                                                .getCode()));
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the header details of one tag. Both failure paths end in showTagError, with an empty
     * message for a transport failure and a code-derived message for a non-200 answer.
     */
    @Override
    public void loadTagInfo(final String tagId) {
        SimpleDateFormat format = new SimpleDateFormat("");
        String result = format.format(new Date());
        final String tag = "" + result + "";
        String oUrl = "http://societyapi.circle.example/api?timestamp=" + result;
        String param = "siteId=137&method=tagInfo" + "&tagId=" + encodeParam(tagId);
        OkHttpUtils.postByte()//
                .url(oUrl)//
                .tag(ContextHolder.getOrCreateInstance().getContext())//
                .content(CryptoUtils.encrypt(tag, param))//
                .mediaType(MediaType.parse("application/json;charset=utf-8"))//
                .build()//
                .execute(new DecryptingCallback<JsonCircleTag>(new GsonJsonParser(), tag) {
                    @Override
                    public void onResponse(JsonCircleTag response, int id) {
                        handleTagInfo(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // 获取此标签的详细信息失败
                        presenter.showTagError("");
                    }

                    // Passes info.getData() straight on when the code is 200, so a missing data
                    // field reaches the presenter as whatever the parser left there.
                    public void handleTagInfo(JsonCircleTag info, int id) {
                        if (info.getCode() == 200) {
                            presenter.showTagInfo(info.getData());
                        } else {
                            // 获取标签详情的时候请求失败了
                            presenter.showTagError(LoginManager.getRequestErrorMessage(info.getCode()));
                        }
                    }
                });
    }

    /**
     * Posts a comment on a topic, or a reply when reply is non-empty. All four values are
     * URL-encoded into the parameter string.
     */
    @Override
    public void createPost(String topicId, String content, final String reply) {
        SimpleDateFormat format = new SimpleDateFormat("");
        String result = format.format(new Date());
        final String tag = "" + result + "";
        String oUrl = "http://societyapi.circle.example/api?timestamp=" + result;
        String userName = (String) AppContext.getInstance().getValue("userName");
        String param = "siteId=137&method=createPost&username=" + encodeParam(userName) + "&topicId="
                + encodeParam(topicId) + "&content=" + encodeParam(content) + "&reply=" + encodeParam(reply);
        OkHttpUtils.postByte()//
                .url(oUrl)//
                .tag(ContextHolder.getOrCreateInstance().getContext())//
                .content(CryptoUtils.encrypt(tag, param))//
                .mediaType(MediaType.parse("application/json;charset=utf-8"))//
                .build()//
                .execute(new DecryptingCallback<JsonCircleComment>(new GsonJsonParser(), tag) {
                    @Override
                    public void onResponse(JsonCircleComment response, int id) {
                        handlePostResult(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // 评论失败
                        presenter.showPostError("");
                    }

                    // On code 200 the new post id from result.getData() is passed on with an empty
                    // tip. The action is 1 when reply is non-empty (a reply to a comment) and 0
                    // otherwise (a comment on the topic), as decided by StringUtils.isNotEmpty.
                    public void handlePostResult(JsonCircleComment result, int id) {
                        if (result.getCode() == 200) {
                            if (StringUtils.isNotEmpty(reply)) {
                                // 回复评论而不是回复帖子
                                presenter.showPostResult(result.getData().getPostId(), "", 1);
                            } else {
                                // 评论帖子而不是对帖子的回复
                                presenter.showPostResult(result.getData().getPostId(), "", 0);
                            }
                        } else {
                            // 评论或者回复失败
                            presenter.showPostError(LoginManager.getRequestErrorMessage(result.getCode()));
                        }
                    }
                });

    }

    /**
     * URL-encodes one value as UTF-8. It returns null for null, and the callers' string
     * concatenation then writes that into the parameter text as the word null.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this branch only wraps the checked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
