/*
 * Calls the society API for the user-list fragment: it loads the current user's fans list or
 * follow list, and it follows or unfollows another user. All four requests have the same shape.
 * Each one formats the current time, builds a query string, and encrypts it with CryptoUtils under
 * a request id made from that time. It then posts the result as the body to a URL that carries the
 * same time, and hands the reply to a DecryptingCallback built with the same id and a
 * GsonJsonParser. The user name comes from AppContext, and every outcome goes back to the
 * presenter.
 */
package com.ixnevex.cloud.webtv.yunshang.user.userlist.fragment;

import android.widget.ImageView;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleList;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class UserListModel implements UserListContract.Model {

    /**
     * Set once in the constructor; all four callbacks report through it.
     */
    private UserListPresenter presenter;

    public UserListModel(UserListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadFansList() {
        // A single format call supplies both the URL query value and the request id, so the URL,
        // the encryption and the callback all use the same time value.
        SimpleDateFormat df = new SimpleDateFormat("");
        String timestamp = df.format(new Date());
        String requestId = timestamp + "";
        String url = "http://societyapi.mediaportal.example/api?timestamp=" + timestamp;
        // 用户名。
        String userName = (String)AppContext.getInstance().getValue("userName");

        // The method name fansList selects the list; the user name is joined in without URL
        // encoding, so it is sent exactly as stored.
        String plain = "siteId=137&method=fansList&username=" + userName;
        // The same requestId is passed to the DecryptingCallback below, which handles the reply
        // for this call.
        String encrypted = CryptoUtils.encrypt(requestId, plain);
        // Tagged with the application context so the call can be cancelled by tag, like the
        // profile requests.
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .content(encrypted)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<JsonCircleList>(new GsonJsonParser(), requestId) {
                    @Override
                    public void onResponse(JsonCircleList response, int id) {
                        handleListResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Every transport error here is reported with code 0, a cancelled call
                        // included, and the presenter turns code 0 into showNetworkError.
                        presenter.onLoadError(0, "");
                    }

                    public void handleListResponse(JsonCircleList data, int id) {
                        // On 200 the data is passed on through a raw List cast; any other code is
                        // turned into text by LoginManager.getRequestErrorMessage and reported as
                        // code 1, so the fragment calls showError.
                        if (data.getCode() == 200) {
                            presenter.showUsers((List) data.getData());
                        } else {
                            presenter.onLoadError(1,
                                    LoginManager.getRequestErrorMessage(data.getCode()));
                        }
                    }
                });
    }

    @Override
    public void loadFollowList() {
        SimpleDateFormat df = new SimpleDateFormat("");
        String timestamp = df.format(new Date());
        String requestId = timestamp + "";
        String url = "http://societyapi.mediaportal.example/api?timestamp=" + timestamp;
        // 用户名。
        String userName = (String)AppContext.getInstance().getValue("userName");

        // Matches loadFansList except for the method name followList; both lists go to the same
        // presenter.showUsers.
        String plain = "siteId=137&method=followList&username=" + userName;
        String encrypted = CryptoUtils.encrypt(requestId, plain);
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .content(encrypted)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<JsonCircleList>(new GsonJsonParser(), requestId) {
                    @Override
                    public void onResponse(JsonCircleList response, int id) {
                        handleListResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                       // Same as the fans list: any transport error becomes code 0, with no check
                       // for cancellation.
                       presenter.onLoadError(0, "");
                    }

                    public void handleListResponse(JsonCircleList data, int id) {
                        if (data.getCode() == 200) {
                            presenter.showUsers((List) data.getData());
                        } else {
                            presenter.onLoadError(1,
                                    LoginManager.getRequestErrorMessage(data.getCode()));
                        }
                    }
                });
    }

    @Override
    public void followUser(String targetUser, ImageView tag, int position) {
        SimpleDateFormat df = new SimpleDateFormat("");
        String timestamp = df.format(new Date());
        String requestId = timestamp + "";
        String url = "http://societyapi.mediaportal.example/api?timestamp=" + timestamp;
        String userName = (String)AppContext.getInstance().getValue("userName");

        // Uses the same envelope as the list calls, with the method follow and the target user
        // appended as dstUsername after the current user's name.
        String plain = "siteId=137&method=follow&username=" + userName + "&dstUsername=" + targetUser;
        String encrypted = CryptoUtils.encrypt(requestId, plain);
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .content(encrypted)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<BaseBean>(new GsonJsonParser(), requestId) {
                    @Override
                    public void onResponse(BaseBean response, int id) {
                        handleFollowResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Follow failures carry no code, so they go straight to onFollowFailed
                        // whether the cause is the network or the server.
                        presenter.onFollowFailed("");
                    }

                    public void handleFollowResponse(BaseBean data, int id) {
                        if (data.getCode() == 200) {
                            // tag and position are the method's parameters, captured by this
                            // anonymous callback, and they go back unchanged so the view can act
                            // on the same ImageView and index it started from.
                            presenter.onFollowSuccess("", tag, position);
                        } else {
                            // A non-200 code is turned into display text by LoginManager, in the
                            // same way as for the list loads.
                            presenter.onFollowFailed(LoginManager.getRequestErrorMessage(data.getCode()));
                        }
                    }
                });
    }

    @Override
    public void unfollowUser(String targetUser, ImageView tag, int position) {
        SimpleDateFormat df = new SimpleDateFormat("");
        String timestamp = df.format(new Date());
        String requestId = timestamp + "";
        String url = "http://societyapi.mediaportal.example/api?timestamp=" + timestamp;
        String userName = (String)AppContext.getInstance().getValue("userName");

        // Mirrors followUser with the method unfollow; the target user is again sent as
        // dstUsername.
        String plain = "siteId=137&method=unfollow&username=" + userName + "&dstUsername=" + targetUser;
        String encrypted = CryptoUtils.encrypt(requestId, plain);
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .content(encrypted)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<BaseBean>(new GsonJsonParser(), requestId) {
                    @Override
                    public void onResponse(BaseBean response, int id) {
                        handleUnfollowResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any transport error ends here, cancelled calls included.
                        presenter.onUnfollowFailed("");
                    }

                    public void handleUnfollowResponse(BaseBean data, int id) {
                        if (data.getCode() == 200) {
                            // Returns the captured ImageView and position unchanged, just as
                            // followUser does.
                            presenter.onUnfollowSuccess("", tag, position);
                        } else {
                            presenter.onUnfollowFailed(LoginManager.getRequestErrorMessage(data.getCode()));
                        }
                    }
                });
    }
}
