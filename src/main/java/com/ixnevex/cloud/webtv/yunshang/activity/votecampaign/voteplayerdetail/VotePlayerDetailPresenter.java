/*
 * Loads a vote player's article list and casts a vote by sending GET requests to the server URL
 * stored in AppContext under "HttpCodeUrl", each naming a server method and the same fixed SiteID.
 * Each request gets an anonymous subclass of one of the two inner callback types. The inner type
 * turns the response body into beans with Gson in parseNetworkResponse. The anonymous part
 * receives that result in onResponse and passes it to the view. Every request failure goes to
 * view.showError, so the view is where all outcomes end up.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.voteplayerdetail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.VoteInfoBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VotePlayerDetailBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class VotePlayerDetailPresenter implements VotePlayerDetailContract.Presenter {
    /**
     * Set once by the constructor; every callback below reports to it.
     */
    VotePlayerDetailContract.View2 view;

    public VotePlayerDetailPresenter(VotePlayerDetailContract.View2 view) {
        this.view = view;
    }

    @Override
    public void showLoading() {
        view.showLoading();
    }

    @Override
    public void loadPlayerArticles(String playerId) {
        String URL = (String) AppContext.getInstance().getValue("HttpCodeUrl");
        OkHttpUtils
                .get()
                .url(URL)
                .addParams("method", "getActivityPlayerArticleList")
                .addParams("SiteID", String.valueOf(137))
                .addParams("playerId", playerId)
                .build()
                .execute(new VotePlayerListCallback() {

                    @Override
                    public void onResponse(Object response, int id) {
                        // The Object is the list parsePlayerList built, which is why it can be
                        // cast back to a List of beans.
                        handlePlayerList((List<VotePlayerDetailBean>) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.showError();
                    }

                    public void handlePlayerList(List<VotePlayerDetailBean> votePlayerDetailBeans,
                                                 int id) {
                        // A null result and an empty array both end in showEmpty; only a list
                        // holding at least one player is shown.
                        if (null != votePlayerDetailBeans && votePlayerDetailBeans.size() > 0) {
                            view.showPlayerList(votePlayerDetailBeans);
                        } else {
                            view.showEmpty();
                        }
                    }
                });
    }

    @Override
    public void votePlayer(String activityId, String playerName, String playerId) {
        String URL = (String) AppContext.getInstance().getValue("HttpCodeUrl");
        // Read when the vote is sent, so the UserName parameter carries whoever is logged in at
        // that moment.
        final String userName2 = (String) AppContext.getInstance().getValue("userName");
        OkHttpUtils
                .get()
                .url(URL)
                .addParams("method", "voteActivityPlayer")
                .addParams("SiteID", String.valueOf(137))
                .addParams("ActivityID", activityId)
                .addParams("PlayerID", playerId)
                .addParams("PlayerName", playerName)
                .addParams("UserName", userName2)
                .build()
                .execute(new VoteInfoCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleVoteInfo((VoteInfoBean) response, id);
                    }

                    public void handleVoteInfo(VoteInfoBean voteInfoBean,
                                               int id) {
                        // Whatever the parser returned, null included, goes straight to the view;
                        // showVoteResult is left to judge the outcome.
                        view.showVoteResult(voteInfoBean);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.showError();
                    }
                });
    }

    /**
     * Non-static inner type, so each instance keeps a reference to the presenter; the anonymous
     * subclasses above supply onResponse and onError.
     */
    public abstract class VotePlayerListCallback extends Callback {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            return parsePlayerList(response, id);
        }

        public List<VotePlayerDetailBean> parsePlayerList(Response response, int id) throws Exception {
            String rs = response.body().string();

            Gson gson = new Gson();
            // The TypeToken keeps the element type ArrayList<VotePlayerDetailBean>, which a class
            // literal cannot express, so Gson builds real beans rather than generic maps.
            Type playerListType = new TypeToken<ArrayList<VotePlayerDetailBean>>() {
            }.getType();
            List<VotePlayerDetailBean> votePlayerDetailBeans =
                    (List<VotePlayerDetailBean>) gson.fromJson(rs, playerListType);
            return votePlayerDetailBeans;
        }
    }

    public abstract class VoteInfoCallback extends Callback {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            return parseVoteInfo(response, id);
        }

        public VoteInfoBean parseVoteInfo(Response response, int id) throws Exception {
            String rs = response.body().string();

            Gson gson = new Gson();
            // The body is read as a single JSON object and mapped straight onto VoteInfoBean.
            VoteInfoBean voteInfoBean = gson.fromJson(rs, VoteInfoBean.class);
            return voteInfoBean;
        }
    }
}
