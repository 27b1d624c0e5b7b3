/*
 * Fetches one page of the user's practice orders, by user id or by phone, and reports every
 * outcome to PracticeOrderMinePresenterImpl. Both methods handle responses the same way. Only code
 * 200 with a non-empty list reaches showOrders; an empty page, a 202, any other code and transport
 * errors all go to showError. In every branch, the load-more flag passed back is derived from
 * page.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.order.mine;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonPracticeOrderBean;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class PracticeOrderMineModelImpl implements PracticeOrderMineContract.PracticeOrderMineModel {

    /**
     * Set by the constructor. The presenter creates this model in its own constructor and passes
     * itself in.
     */
    private PracticeOrderMinePresenterImpl presenter;

    PracticeOrderMineModelImpl(PracticeOrderMinePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void fetchOrders(String userId, final String page) {
        OkHttpUtils
                .get()
                .url("http://order-api.example/order/list")
                .addParams("", userId)
                .addParams("page", page)
                .build()
                .execute(new JsonCallback<JsonPracticeOrderBean>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonPracticeOrderBean json, int i) {
                        if (json.getCode() == 200) {
                            // A missing or empty list under code 200 is treated as an error, not
                            // as an empty success. When the data runs out, a load-more therefore
                            // lands in showError, which leaves the activity's page unchanged.
                            if (json.getData() != null && json.getData().size() > 0) {
                                presenter.showOrders(json.getData(), !page.equals(""));
                            } else {
                                presenter.showError("", !page.equals(""));
                            }
                        } else if (json.getCode() == 202) {
                            presenter.showError("", !page.equals(""));
                        } else {
                            presenter.showError("", !page.equals(""));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        presenter.showError("", !page.equals(""));
                    }
                });

    }

    @Override
    public void fetchOrdersByPhone(String phone, final String page) {
        // Same flow as fetchOrders, but against listByMass and filtered by the phone value; the
        // activity passes its userName here.
        OkHttpUtils
                .get()
                .url("http://order-api.example/order/listByMass")
                .addParams("phone", phone)
                .addParams("page", page)
                .build()
                .execute(new JsonCallback<JsonPracticeOrderBean>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonPracticeOrderBean json, int i) {
                        if (json.getCode() == 200) {
                            if (json.getData() != null && json.getData().size() > 0) {
                                presenter.showOrders(json.getData(), !page.equals(""));
                            } else {
                                presenter.showError("", !page.equals(""));
                            }
                        } else if (json.getCode() == 202) {
                            presenter.showError("", !page.equals(""));
                        } else {
                            presenter.showError("", !page.equals(""));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        presenter.showError("", !page.equals(""));
                    }
                });

    }
}
