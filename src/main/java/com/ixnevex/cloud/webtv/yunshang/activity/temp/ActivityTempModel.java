/*
 * Loads one of three activity-related lists over HTTP and reports back through the presenter
 * passed at construction. Each fetch first checks connectivity, then issues a GET whose JSON body
 * JsonCallback parses into JsonActivityTemp with GsonJsonParser. A code of 200 sends the data list
 * to presenter.showList; any other code, a failed call or no network sends a message through
 * presenter.showMessage instead. The three fetches differ only in URL and query parameters, and
 * the user and collection lists are keyed by the stored user name.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonActivityTemp;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.ixnevex.cloud.webtv.yunshang.utils.NetworkUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class ActivityTempModel implements ActivityTempContract.Model {
    /**
     * Receives every result; it is set once by the constructor and called from the network
     * callbacks.
     */
    private ActivityTempContract.Presenter presenter;

    public ActivityTempModel(ActivityTempContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void fetchActivityList(int actId) {
        // Without a network no request is made, and the presenter gets type 1 with the
        // no-connection message synchronously, inside this call.
        if (NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            // siteId is fixed while actId comes from the caller; the tag lets pending requests be
            // cancelled by the held context.
            OkHttpUtils.get().url("http://activity.example/act/listBySite")
                    .addParams("siteId", String.valueOf(137))
                    .addParams("actId", String.valueOf(actId))
                    .tag(ContextHolder.getOrCreateInstance().getContext())
                    .build()
                    .execute(new JsonCallback<JsonActivityTemp>(new GsonJsonParser()) {
                        @Override
                        public void onResponse(JsonActivityTemp response, int id) {
                            handleResult(response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Cancelled calls end silently; only other failures report type 1 with
                            // the busy message.
                            if (!call.isCanceled()) {
                                presenter.showMessage(1, "网络繁忙，请稍后再试");

                            }

                        }
                        public void handleResult(JsonActivityTemp jsonAcitivity, int id) {
                            // Type 2 marks a body that parsed but carried a code other than 200,
                            // so a code of 500 shows the error_str resource text instead of a
                            // list.
                            if (jsonAcitivity.getCode()==200){
                                presenter.showList(jsonAcitivity.getData());
                            }else{
                                presenter.showMessage(2, ContextHolder.getOrCreateInstance().getContext().getString(R.string.error_str));
                            }
                        }


                    });
        } else {
            presenter.showMessage(1,"无网络连接，请检查您的网络...");
        }
    }

    @Override
    public void fetchUserList(int actId) {
        if (NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            // The user name stored in AppContext is sent as the phone parameter alongside actId.
            String userName = (String) AppContext.getInstance().getValue("userName");
            OkHttpUtils.get().url("http://activity.example/act/userList")
                    .addParams("phone", userName)
                    .addParams("actId", String.valueOf(actId))
                    .tag(ContextHolder.getOrCreateInstance().getContext()).build()
                    .execute(new JsonCallback<JsonActivityTemp>(new GsonJsonParser()) {
                        @Override
                        public void onResponse(JsonActivityTemp response, int id) {
                            handleResult(response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Handled the same way as the activity list: cancelled calls are
                            // ignored and other failures report type 1.
                            if (!call.isCanceled()) {
                                presenter.showMessage(1, "网络繁忙，请稍后再试");

                            }

                        }
                        public void handleResult(JsonActivityTemp jsonAcitivity, int id) {
                            // Only code 200 forwards getData to showList; every other code reports
                            // type 2 with error_str.
                            if (jsonAcitivity.getCode()==200){
                                presenter.showList(jsonAcitivity.getData());
                            }else{
                                presenter.showMessage(2, ContextHolder.getOrCreateInstance().getContext().getString(R.string.error_str));
                            }
                        }


                    });
        } else {
            presenter.showMessage(1,"无网络连接，请检查您的网络...");
        }
    }

    @Override
    public void fetchCollectionList(int actId) {
        if (NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            // Sends the same phone and actId parameters as fetchUserList; only the collectionList
            // path differs.
            String userName = (String) AppContext.getInstance().getValue("userName");
            OkHttpUtils.get().url("http://activity.example/act/collectionList")
                    .addParams("phone", userName)
                    .addParams("actId", String.valueOf(actId))
                    .tag(ContextHolder.getOrCreateInstance().getContext()).build()
                    .execute(new JsonCallback<JsonActivityTemp>(new GsonJsonParser()) {
                        @Override
                        public void onResponse(JsonActivityTemp response, int id) {
                            handleResult(response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (!call.isCanceled()) {
                                presenter.showMessage(1, "网络繁忙，请稍后再试");

                            }

                        }
                        public void handleResult(JsonActivityTemp jsonAcitivity, int id) {
                            if (jsonAcitivity.getCode()==200){
                                presenter.showList(jsonAcitivity.getData());
                            }else{
                                presenter.showMessage(2, ContextHolder.getOrCreateInstance().getContext().getString(R.string.error_str));
                            }
                        }


                    });
        } else {
            // All three fetches share this offline message, so the text alone does not tell which
            // list failed to load.
            presenter.showMessage(1,"无网络连接，请检查您的网络...");
        }
    }
}
