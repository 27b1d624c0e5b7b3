/*
 * Fetches one player's details and submits votes over HTTP, and reports every outcome to the
 * presenter given to the constructor. A detail load is a plain GET whose body is parsed as
 * JsonPlayer. A vote body is encrypted with a key built from a fresh timestamp, and the same key
 * goes to the response callback so it can read the reply. Both requests are tagged with the
 * application context, so cancelTag on that context drops them, and a cancelled call reports
 * nothing.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.detail;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonPlayer;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

public class PlayerDetailModelImpl implements PlayerDetailContract.PlayerDetailModel {

    private final PlayerDetailContract.PlayerDetailPresenter presenter;

    PlayerDetailModelImpl(PlayerDetailContract.PlayerDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadDetail(String playerId) {
        OkHttpUtils.get().url("http://activity-api.example/player/details")
                .addParams("playerId", playerId)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonPlayer>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonPlayer response, int id) {
                        handleDetail(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancelled calls, such as those dropped by cancelTag on the shared
                        // context tag, stay silent. Any other transport failure is reported as
                        // code 1.
                        if (!call.isCanceled()) {
                            presenter.onError(1, "无网络连接，请检查您的网络...");
                        }
                    }

                    public void handleDetail(JsonPlayer responseData, int id) {


                        // Any body code other than 200 becomes error code 2 with a generic string,
                        // which keeps it apart from transport failures (code 1).
                        if (responseData.getCode() == 200) {
                            presenter.onDetailLoaded(responseData.getData());
                        } else {
                            presenter.onError(2, ContextHolder.getOrCreateInstance().getContext().getString(R.string.error_str));
                        }
                    }
                });

    }


    @Override
    public void submitVote(Integer actId, String userName, Integer playerId) {
        // The pattern gives a 17-digit millisecond stamp. The same value goes into the key and
        // into the URL query string.
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        // The key differs on each call because the timestamp does. It encrypts the request body
        // and is also handed to DecryptingCallback for the response.
        String mDeviceId = "YOUR_KEY_PREFIX" + timestamp + "YOUR_KEY_SUFFIX";
        // number is fixed at 1, so each call asks for exactly one vote. The values are joined into
        // the query-style string exactly as given.
        String requestParam = "actId=" + actId + "&userName=" + userName
                + "&playerId=" + playerId + "&number=1";
        String encryptParam = CryptoUtils.encrypt(mDeviceId, requestParam);
        String url = "http://activity-api.example/vote/addVoteEncrypt?timestamp=" + timestamp;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .content(encryptParam)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<BaseBean>(new GsonJsonParser(), mDeviceId) {
                    @Override
                    public void onResponse(BaseBean response, int id) {
                        handleVoteResult(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            // Vote transport failures use code 2, the same code as server-side
                            // rejections, so both reach the presenter alike.
                            presenter.onError(2, "无网络连接，请检查您的网络...");
                        }
                    }

                    public void handleVoteResult(BaseBean response, int id) {
                        int code = response.getCode();
                        // Codes 208 and any unlisted code show the server's own message. 207 and
                        // 206 show fixed texts about votes used up for the activity or for today.
                        // 215 and 216 share the one-vote-per-player text.
                        switch (code) {
                            case 200:
                                presenter.onVoteSuccess();
                                break;
                            case 208:

                                presenter.onError(2, response.getMessage());
                                break;
                            case 207:

                                presenter.onError(2, "本次活动您的票数已用完");
                                break;
                            case 206:

                                presenter.onError(2, "您已用完今日票数");
                                break;
                            case 216:
                            case 215:

                                presenter.onError(2, "对同一选手只能投一票");
                                break;
                            default:

                                presenter.onError(2, response.getMessage());
                                break;
                        }
                    }
                });
    }
}
