/*
 * Sends the practice-order network requests and hands each outcome back to
 * PracticeOrderPresenterImpl. loadOptions fetches the selectable order types, submitOrder posts a
 * filled-in order, and requestUploadToken fetches an upload token for the cover or for another
 * image. Every request is asynchronous: each method returns at once, and the presenter learns the
 * result only through the JsonCallback or DecryptingCallback, so callers get no data when the call
 * returns.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.order;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonPracticeOrderList;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUpToken;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

public class PracticeOrderModelImpl implements OrderContract.OrderPresenter {

    /**
     * Callback target for every response. The constructor sets it, and the presenter calls that
     * constructor from its own constructor.
     */
    private PracticeOrderPresenterImpl presenter;

    PracticeOrderModelImpl(PracticeOrderPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadOptions(String instId) {
        OkHttpUtils
                .get()
                .url("http://order-api.example/order/option")
                .addParams("instId", instId)
                .addParams("siteId", "137")
                .build()
                .execute(new JsonCallback<JsonPracticeOrderList>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonPracticeOrderList json, int i) {
                        // Code 200 delivers the type list. Code 202 and any other code hand a
                        // user-facing message to onSubmitSuccess, which the presenter forwards to
                        // the activity's showLoadError.
                        if (json.getCode() == 200)
                            presenter.onOptionsLoaded(json.getData());
                        else if (json.getCode() == 202)
                            presenter.onSubmitSuccess("暂无任何类型！");
                        else
                            presenter.onSubmitSuccess("获取类型出错，请稍后再试！");
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Transport failures take the same presenter route as bad response codes,
                        // but with their own message.
                        presenter.onSubmitSuccess("");
                    }
                });
    }

    @Override
    public void submitOrder(String age, String gender, String address, String detail, String name, String creator, String type, String imgs, String phone) {
        // The fields go out as form parameters of a POST. siteId is fixed at 137, as in
        // loadOptions.
        OkHttpUtils
                .post()
                .url("http://order-api.example/order/add")
                .addParams("siteId", "137")
                .addParams("", age).addParams("", gender)
                .addParams("address", address)
                .addParams("detail", detail)
                .addParams("name", name)
                .addParams("creator", creator)
                .addParams("type", type)
                .addParams("imgs", imgs)
                .addParams("phone", phone)
                .build()
                .execute(new JsonCallback<BaseBean>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(BaseBean bean, int i) {
                        // Only code 200 counts as success, and its message goes to onSubmitError,
                        // which the presenter forwards to activity.showSubmitSuccess. Any other
                        // code, and any transport error, goes through showMessage to
                        // activity.showSubmitError.
                        if (bean.getCode() == 200) {
                            presenter.onSubmitError("上传成功，等待审核！");
                        } else {
                            presenter.showMessage("上传出错，请稍后再试！");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        presenter.showMessage("上传失败，请稍后再试！");
                    }
                });
    }

    @Override
    public void requestUploadToken(final boolean isCover) {
        // One timestamp is used twice, in upTokenParams and in the URL query, so both carry the
        // same value for this request.
        String timeStamp = new SimpleDateFormat("").format(new Date());
        String upTokenParams = "" + timeStamp + "";
        // The encrypted result becomes the raw request body. upTokenParams is also passed to
        // DecryptingCallback below, so the request and the response handling share one value built
        // from this call's timestamp.
        String token = CryptoUtils.encrypt(upTokenParams, "siteId=137&method=getUpToken&type=3");
        String upTokenUrl = "http://upload-api.example/api?timestamp=" + timeStamp;
        // Tagging the call with the context from ContextHolder lets it be cancelled by tag.
        OkHttpUtils
                .postByte()
                .url(upTokenUrl)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .content(token)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<JsonUpToken>(new GsonJsonParser(), upTokenParams) {
                    @Override
                    public void onResponse(JsonUpToken json, int i) {
                        // isCover is carried unchanged into both outcomes, so the presenter and
                        // the activity know which image slot the token or the failure belongs to.
                        if (json.getCode() == 200) {
                            presenter.onUploadTokenLoaded(json.getData(), isCover);
                        } else {
                            presenter.onUploadFailed(isCover);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A cancelled call is not reported, so cancelling by tag never appears as
                        // a failed upload.
                        if (!call.isCanceled())
                            presenter.onUploadFailed(isCover);
                    }
                });
    }
}
