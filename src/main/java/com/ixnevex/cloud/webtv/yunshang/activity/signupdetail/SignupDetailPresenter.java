/*
 * Sends a signup form and fetches an upload token over HTTP, and turns each asynchronous result
 * into one View2 callback. The view passed to the constructor is held and called from the
 * OkHttpUtils callbacks, so it must still be usable when a response arrives. submitSignUp and
 * getToken are independent, and neither waits for the other.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.signupdetail;

import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupDetailPresenter implements SignupDetailContract.Presenter  {

    private  SignupDetailContract.View2 view;

    public SignupDetailPresenter(SignupDetailContract.View2 view) {
        this.view = view;
    }

    @Override
    public void showLoading() {
        view.displayLoading();
    }

    @Override
    public void submitSignUp(String id, HashMap<String, String> map) {
        // The base URL and user name are read from AppContext and joined as query parameters,
        // while the form fields in map travel separately as the POST body.
        String url = (String) AppContext.getInstance().getValue("HttpCodeUrl")+"?method=addLineActivityPlayerForApp&ActivityID="+id+ "&UserName=" + (String) AppContext.getInstance().getValue("userName");
        PostFormBuilder builder = OkHttpUtils.post().url(url).params(map);
        builder.build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                handleSubmitResult(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.showSubmitError();
            }
            // Reports success for any response that reaches onResponse, without reading its body.
            public void handleSubmitResult(String string, int id){
                view.showSubmitSuccess();
            }

        });
    }

    @Override
    public void getToken() {
        OkHttpUtils.get().url("http://media.example/upload/appGetToken.c").build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                handleTokenResult(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.showTokenError();
            }

            public void handleTokenResult(String string, int id){
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // optString does not throw on a missing key, so a JSON body without a token
                    // still reaches setToken; only a body that fails to parse skips the view.
                    String token = jsonObject.optString("token");
                    view.setToken(token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });
    }
}
