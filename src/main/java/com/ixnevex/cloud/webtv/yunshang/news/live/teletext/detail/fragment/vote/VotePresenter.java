/*
 * Fetches vote details for a vote view and hands the result to it. loadDetail checks the network,
 * then sends a GET with the activity, link and voter parameters and parses the reply into
 * TeleVoteJson. It calls showDetail for code 200 or 202, and showError for any other code, a
 * failed request or no network.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.vote;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.TeleVoteJson;
import com.ixnevex.cloud.webtv.yunshang.utils.NetworkUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class VotePresenter implements VoteContract.DetailLoader {

    /**
     * Receives every result of loadDetail, and is held for the presenter's whole lifetime.
     */
    private VoteContract.VoteView view;

    public VotePresenter(VoteContract.VoteView view) {
        this.view = view;
    }

    @Override
    public void loadDetail(final String actId, String linkId, String voter) {
        if (NetworkUtils.isNetworkAvailable(AppContext.getAppContext())) {
            OkHttpUtils
                    .get()
                    .url("http://activity.example/sAct/detail")
                    .addParams("", actId)
                    .addParams("linkId", linkId)
                    .addParams("linkType", "")
                    .addParams("voter", voter)
                    .build()
                    .execute(new JsonCallback<TeleVoteJson>(new GsonJsonParser()) {

                        @Override
                        public void onResponse(TeleVoteJson response, int id) {
                            handleResponse(response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Cancelled requests report nothing to the view.
                            if (!call.isCanceled()) {
                                view.showError("");
                            }
                        }

                        public void handleResponse(TeleVoteJson response, int id) {
                            // Only the data part of a successful reply reaches the view.
                            if (response.getCode() == 200 || response.getCode() == 202) {
                                view.showDetail(response.getData());
                            } else {
                                view.showError("");
                            }
                        }
                    });
        } else {
            view.showError("");
        }
    }

}
