/*
 * Fetches vote-contest player lists and submits votes over HTTP, reporting each outcome back to
 * the presenter given at construction. Every request is tagged with the application context from
 * ContextHolder and parsed as JSON by a GsonJsonParser. Results reach the presenter through
 * onPlayersLoaded, onPlayersLoadedPage, reload or onVoteResult. The first argument of onVoteResult
 * tells callers which request failed: 3 for search, 1 for both list requests and 2 for voting.
 * Callbacks run only after the asynchronous request completes.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.list;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonPlayerList;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

public class PlayerListModel implements PlayerListContract.PlayerListModel {
    /**
     * Final and set once, so every callback from every request reports to the same presenter.
     */
    private final PlayerListContract.PlayerListPresenter presenter;

    public PlayerListModel(PlayerListContract.PlayerListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Sends the text as a search query for the given activity and delivers matches through
     * onPlayersLoaded, which takes no page argument.
     */
    @Override
    public void requestSearch(String actId, String userdefinedname) {
        OkHttpUtils.get().url("http://actapi.votes.example/player/search")
                .addParams("actId", actId)
                .addParams("text", userdefinedname)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonPlayerList>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonPlayerList response, int id) {
                        // Only a body code of 200 counts as success; any other code, even with
                        // data present, is reported as the generic error string.
                        if (response.getCode() == 200) {
                            presenter.onPlayersLoaded(response.getData());
                        } else {
                            presenter.onVoteResult(3, ContextHolder.getOrCreateInstance().getContext().getString(R.string.error_str));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call stays silent, so cancelling by the context tag produces
                        // no network-error message.
                        if (!call.isCanceled()) {
                            presenter.onVoteResult(3, "无网络连接，请检查您的网络...");
                        }
                    }
                });
    }

    /**
     * Requests one page of players; page is final so the response handler can hand the same string
     * back to the presenter.
     */
    @Override
    public void requestPlayers(String actId, final String page, String type) {
        OkHttpUtils.get().url("http://actapi.votes.example/player/listByVote")
                .addParams("actId", actId)
                .addParams("page", page)
                .addParams("type", type)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonPlayerList>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonPlayerList response, int id) {
                        if (response.getCode() == 200) {
                            // The page string is echoed back unchanged, so the presenter can tell
                            // which page the players belong to.
                            presenter.onPlayersLoadedPage(response.getData(), page);
                        } else {
                            presenter.onVoteResult(1, ContextHolder.getOrCreateInstance().getContext().getString(R.string.error_str));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            presenter.onVoteResult(1, "无网络连接，请检查您的网络...");
                        }
                    }
                });
    }

    /**
     * Uses a player id instead of a page number as the position in the list; it shares its result
     * and error paths with requestPlayers.
     */
    @Override
    public void requestPlayersByCursor(String actId, final String playerId, String type) {
        OkHttpUtils.get().url("http://actapi.votes.example/player/list")
                .addParams("actId", actId)
                .addParams("playerId", playerId)
                .addParams("type", type)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonPlayerList>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonPlayerList response, int id) {
                        if (response.getCode() == 200) {
                            // playerId goes into the same slot that requestPlayers fills with the
                            // page, so the presenter receives the cursor id as its page marker.
                            presenter.onPlayersLoadedPage(response.getData(), playerId);
                        } else {
                            presenter.onVoteResult(1, ContextHolder.getOrCreateInstance().getContext().getString(R.string.error_str));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            presenter.onVoteResult(1, "无网络连接，请检查您的网络...");
                        }
                    }
                });
    }

    /**
     * Encrypts the vote parameters with a key derived from the current time, then posts them as
     * raw bytes.
     */
    @Override
    public void requestVote(int actId, String useName, Integer playerId) {
        // 获取当前时间戳
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // The pattern gives 17 digits down to the millisecond, for example 20240102030405678, so
        // each call normally gets a fresh value.
        String timestamp = df.format(new Date());
        // 生成 Key
        String Key = "KEY_PREFIX" + timestamp + "KEY_SUFFIX";
        // 加密参数并 POST
        String url = "http://actapi.votes.example/vote/addVoteEncrypt?timestamp=" + timestamp;

        OkHttpUtils.postByte().url(url)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .content(CryptoUtils.encrypt(Key, "actId=" + actId + "&userName=" + useName + "&playerId=" + playerId + "&number=1"))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<BaseBean>(new GsonJsonParser(), Key) {
                    @Override
                    public void onResponse(BaseBean result, int id) {
                        // Both network success and the code checks are handled in
                        // handleVoteResult, so onResponse does nothing else.
                        handleVoteResult(result, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            presenter.onVoteResult(2, "无网络连接，请检查您的网络...");
                        }
                    }

                    public void handleVoteResult(BaseBean baseBean, int id) {
                        switch (baseBean.getCode()) {
                            case 200:
                                // A successful vote asks the presenter to reload instead of
                                // showing a message, so the updated counts get fetched again.
                                presenter.reload();
                                break;
                            case 206:
                                presenter.onVoteResult(2, "您已用完今日票数");
                                break;
                            case 207:
                                presenter.onVoteResult(2, "本次活动您的票数已用完");
                                break;
                            case 208:
                                presenter.onVoteResult(2, baseBean.getMessage());
                                break;
                            case 215:
                            // 215 and 216 fall through to the same fixed message.
                            case 216:
                                presenter.onVoteResult(2, "对同一选手只能投一票");
                                break;
                            // Codes not listed here show whatever message the server sent.
                            default:
                                presenter.onVoteResult(2, baseBean.getMessage());
                                break;
                        }
                    }
                });
    }

}
