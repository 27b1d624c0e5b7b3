/*
 * Fetches a volunteer's details, requests an upload token and changes a volunteer's avatar over
 * HTTP, and sends every outcome back to the presenter given at construction. Each method builds an
 * OkHttpUtils request and executes it with a callback. The callback maps the response code to a
 * presenter call: 200 forwards the data, while other codes or transport errors produce a message
 * or a loading-state call. Only the upload-token request encrypts its body, using a seed built
 * from the current timestamp, and it hands the same seed to its callback. The presenter is the
 * only shared state, and no order between the calls is enforced here.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.score.mine;

import com.ixnevex.cloud.webtv.yunshang.base.BaseStringBean;
import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonPracticeVolunteerDetail;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUpToken;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Holds no data of its own and reports every result through the presenter.
 */
public class ScoreMineModelImpl implements
        ScoreMineContract.ScoreMineModel {

    /**
     * Receives every result and error; it is set once in the constructor and used from the network
     * callbacks.
     */
    private ScoreMinePresenterImpl presenter;

    /**
     * Package-private, so only code in this package can create the model with its presenter.
     */
    ScoreMineModelImpl(ScoreMinePresenterImpl presenter) {
        this.presenter = presenter;
    }

    /**
     * Treats a 202 code as an empty result with its own message, separate from other non-200
     * codes.
     */
    @Override
    public void loadVolunteerDetail(String volId) {
        OkHttpUtils
                .get()
                .url("http://civilizedapi.example/vol/details")
                .addParams("volId", volId)
                .build()
                .execute(new JsonCallback<JsonPracticeVolunteerDetail>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonPracticeVolunteerDetail response, int id) {
                        handleVolunteerDetail(response, id);
                    }

                    // Transport failures get a generic retry message instead of the code-based
                    // messages.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.showError("请求失败，请稍后再试！");
                    }

                    private void handleVolunteerDetail(JsonPracticeVolunteerDetail response, int id) {
                        // For example, code 200 passes getData() on, 202 shows the no-content
                        // message, and 500 falls through to the generic error.
                        if (response.getCode() == 200) {
                            presenter.showVolunteerDetail(response.getData());
                        } else if (response.getCode() == 202) {
                            presenter.showError("暂无任何内容！");
                        } else {
                            presenter.showError("请求出错，请稍后再试！");
                        }
                    }
                });
    }

    @Override
    public void loadUpToken(boolean isLoading) {
        // 以时间戳生成请求加密用的密钥
        final String time = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        // The 17-digit timestamp goes into both the seed and the timestamp query parameter, so the
        // key and the URL share one value.
        final String seed = "YOUR_KEY_PREFIX" + time + "YOUR_KEY_SUFFIX";
        final String url = "http://societyapi.example/api?timestamp=" + time;
        // These form-style parameters are encrypted with the seed and sent as the byte body under
        // a JSON media type.
        final String content = "siteId=137&method=getUpToken&type=3";

        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .content(CryptoUtils.encrypt(seed, content))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<JsonUpToken>(new GsonJsonParser(), seed) {
                    @Override
                    public void onResponse(JsonUpToken response, int id) {
                        handleUpToken(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancelled calls are ignored; other failures pass isLoading back through
                        // presenter.setLoading.
                        if (!call.isCanceled()) {
                            presenter.setLoading(isLoading);
                        }
                    }

                    private void handleUpToken(JsonUpToken response, int id) {
                        // Only 200 yields the token; any other code is handled like a failure and
                        // only returns the loading flag.
                        if (response.getCode() == 200) {
                            presenter.showUpToken(response.getData(), isLoading);
                        } else {
                            presenter.setLoading(isLoading);
                        }
                    }
                });
    }

    /**
     * Posts volId and the new logo as form parameters; success and failure each produce a fixed
     * message.
     */
    @Override
    public void updateAvatar(String volId, String logo) {
        OkHttpUtils.post()
                .url("http://civilizedapi.example/vol/updateLogo")
                .addParams("volId", volId)
                .addParams("logo", logo)
                .build()
                .execute(new JsonCallback<BaseStringBean>(new GsonJsonParser()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error and a non-200 response show the same failure text, so
                        // the presenter cannot tell them apart.
                        presenter.showAvatarUpdateFailure("头像修改失败！");
                    }

                    @Override
                    public void onResponse(BaseStringBean response, int id) {
                        handleUpdateAvatar(response, id);
                    }

                    private void handleUpdateAvatar(BaseStringBean response, int id) {
                        if (response.getCode() == 200) {
                            presenter.showAvatarUpdateSuccess("头像修改成功！");
                        } else {
                            presenter.showAvatarUpdateFailure("头像修改失败！");
                        }
                    }
                });
    }
}
