/*
 * Sends the user-profile requests over HTTP through OkHttpUtils and reports each outcome to the
 * presenter given at construction. Upload and edit send the logged-in user name read from
 * AppContext, while load uses the name passed to it. Each callback is built with a GsonJsonParser
 * and receives a typed wrapper whose code decides the result: only 200 counts as success. Any
 * other code goes to the matching presenter error callback, and so does a transport error on a
 * call that was not cancelled.
 */
package com.ixnevex.cloud.webtv.yunshang.user.userinfo;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUserInfo;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class UserInfoModel implements UserInfoContract.Model {

    /**
     * Receives every result and error from the callbacks below; set once in the constructor and
     * never replaced.
     */
    private UserInfoPresenter presenter;

    public UserInfoModel(UserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void uploadHead(String logo) {
        // The account name comes from the shared AppContext store under the key userName, not from
        // a parameter; the cast fails if something other than a String was stored there.
        String userName = (String)AppContext.getInstance().getValue("userName");
        // The request is tagged with the application context from ContextHolder, so OkHttpUtils
        // can cancel it together with other calls carrying that tag.
        OkHttpUtils
                .post()
                .url("http://conf.mediaportal.example/App_Config/user/uploadHead")
                .addParams("username", userName)
                .addParams("logo", logo)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonString>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonString response, int id) {
                        JsonString data = (JsonString)response;
                        handleUploadResponse(data, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call is ignored, so cancelling by tag puts no error message
                        // in front of the user.
                        if (!call.isCanceled()) {
                            presenter.onUploadError("网络异常，头像上传失败！");
                        }
                    }

                    // Success depends only on the code inside the parsed body; a reply that parses
                    // but carries any other code gets a fixed message that differs from the
                    // network-error one above.
                    public void handleUploadResponse(JsonString data, int id) {
                        if (data.getCode() == 200) {
                            presenter.onUploadSuccess();
                        } else {
                            presenter.onUploadError("解析出错，头像上传失败！");
                        }
                    }
                });
    }

    @Override
    public void editUserInfo(String param, String email, String nickname) {
        // Uses the same stored user name as uploadHead, so an edit always applies to the logged-in
        // account.
        String userName = (String)AppContext.getInstance().getValue("userName");
        // Sends the user name, email and nickname as form parameters along with the first
        // argument; the presenter passes its logo value as that first argument.
        OkHttpUtils
                .post()
                .url("http://conf.mediaportal.example/App_Config/user/editUserInfo")
                .addParams("username", userName)
                .addParams("", param)
                .addParams("email", email)
                .addParams("nickname", nickname)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonString>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonString response, int id) {
                        JsonString data = (JsonString)response;
                        handleEditResponse(data, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            presenter.onEditError("");
                        }
                    }

                    // Code 200 means the edit was accepted, and the view is told through
                    // onEditSuccess; any other code goes to onEditError.
                    public void handleEditResponse(JsonString data, int id) {
                        if (data.getCode() == 200) {
                            presenter.onEditSuccess();
                        } else {
                            presenter.onEditError("");
                        }
                    }
                });
    }

    @Override
    public void loadUserInfo(String username) {
        // Unlike the other two requests this is a GET, and it uses the username argument rather
        // than the stored name, so it can load any user; siteId is sent as the text of the fixed
        // number 137.
        OkHttpUtils.get()
                .url("http://conf.mediaportal.example/App_Config/user/getUserInfo")
                .addParams("username", username)
                .addParams("siteId", String.valueOf(137))
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonUserInfo>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonUserInfo response, int id) {
                        JsonUserInfo data = (JsonUserInfo)response;
                        handleUserInfoResponse(data, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // As with the other requests, a cancelled call produces no callback to the
                        // presenter.
                        if (!call.isCanceled()) {
                            presenter.onFetchError("");
                        }
                    }

                    public void handleUserInfoResponse(JsonUserInfo data, int id) {
                        // On 200 the nested record from getData is passed on as-is; this code does
                        // not check it for null.
                        if (data.getCode() == 200) {
                            presenter.onUserInfoLoaded(data.getData());
                        } else {
                            presenter.onFetchError("");
                        }
                    }
                });
    }
}
