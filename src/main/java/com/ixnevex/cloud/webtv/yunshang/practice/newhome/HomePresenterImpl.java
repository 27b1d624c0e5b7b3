/*
 * Makes three network calls for the practice home and reports each result to the HomeView given to
 * the constructor. Each response is parsed by GsonJsonParser inside a JsonCallback. Each method
 * then maps the response code to one view callback. The calls are independent, so their callbacks
 * can arrive in any order.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.newhome;

import com.ixnevex.cloud.webtv.yunshang.base.ApiUrls;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonPracticeIsVolunteer;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonPracticeNewHome;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class HomePresenterImpl {

    private PracticeNewHomeContract.HomeView view;

    HomePresenterImpl(PracticeNewHomeContract.HomeView view) {
        this.view = view;
    }

    /**
     * Code 200 passes the data on. 202 shows the "no content yet" message. Any other code, and any
     * failed request, shows the "failed, try again later" message.
     */
    public void loadHomeDetail(String instId, String userName) {
        OkHttpUtils.get().url(ApiUrls.homeHighlights).addParams("instId", instId).addParams("phone", userName).build()
                .execute(new JsonCallback<JsonPracticeNewHome>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonPracticeNewHome response, int id) {
                        if (response.getCode() == 200) {
                            view.onHomeLoaded(response.getData());
                        } else if (response.getCode() == 202) {
                            view.onError("暂无任何内容！");
                        } else {
                            view.onError("获取失败，请稍后再试！");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.onError("获取失败，请稍后再试！");
                    }
                });
    }

    public void checkVolunteer(String userName) {
        // siteId is sent as the fixed "137", and the user name goes as phone.
        OkHttpUtils.post().url(ApiUrls.volIsVol).addParams("siteId", "137").addParams("phone", userName).build()
                .execute(new JsonCallback<JsonPracticeIsVolunteer>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonPracticeIsVolunteer response, int id) {
                        // The view gets data only on code 200. Any other code and a failed request
                        // both give null, so the view cannot tell them apart.
                        view.onVolunteerResult(response.getCode() == 200 ? response.getData() : null);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.onVolunteerResult(null);
                    }
                });
    }

    /**
     * flag picks the callbacks. On code 200, "0" calls onCoinSent and any other flag calls
     * onSendSuccess. On a non-200 code or a failed request, only "1" reports a message, so a
     * failed "0" call shows nothing.
     */
    public void sendCoin(String userName, final String flag) {
        OkHttpUtils.post().url(ApiUrls.insTsSendCoin).addParams("phone", userName).addParams("flag", flag).build()
                .execute(new JsonCallback<BaseBean>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            if (flag.equals("0")) view.onCoinSent();
                            else view.onSendSuccess();
                        } else if (flag.equals("1")) {
                            // For flag "1", the server's own message is shown.
                            view.showMessage(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (flag.equals("1")) view.showMessage("领取失败，请稍后再试！");
                    }
                });
    }
}
