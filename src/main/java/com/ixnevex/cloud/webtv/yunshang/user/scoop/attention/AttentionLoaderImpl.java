/*
 * Fetches one page of the user's followed items over HTTP for AttentionPresenter and turns each
 * outcome into one presenter call. The request carries the stored user name, the brokeId cursor
 * and a fixed site id. A brokeId of "0" asks for the first page and any other value for a further
 * page. Items go to presenter.showList with a load-more flag, and every empty or failed result
 * goes to presenter.showError with an int code.
 */
package com.ixnevex.cloud.webtv.yunshang.user.scoop.attention;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonScoopList;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * 我的关注
 */
public class AttentionLoaderImpl implements AttentionContract.AttentionLoader {

    /**
     * The presenter that created this loader; every result of a load is sent back to it.
     */
    private AttentionPresenter presenter;

    public AttentionLoaderImpl(AttentionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadAttentionList(final String brokeId) {
        // Read from the AppContext parameter store at each call, so the current user is sent with
        // every request.
        String userName = (String) AppContext.getInstance().getParam("userName");
        // The request is tagged with the held context so it can be cancelled by tag; a cancelled
        // call still reaches onError but reports nothing there.
        OkHttpUtils.get().url("http://api.example/broke/attentionList")
                .addParams("username", userName)
                .addParams("brokeId", brokeId)
                .addParams("siteId", "137")
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonScoopList>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonScoopList response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // An uncancelled failure gives code 0 on the first page (network error
                        // state) and code 1 on a later page (load failure state).
                        if (!call.isCanceled()) {
                            if ("0".equals(brokeId)) {
                                presenter.showError(0, "网络异常，加载失败！");
                            } else {
                                presenter.showError(1, "网络异常，加载失败！");
                            }
                        }
                    }

                    public void handleResponse(JsonScoopList dataJson, int id) {
                        // Code 200 with a non-empty list shows it, with isLoadMore false only for
                        // brokeId "0". Code 200 with a null or empty list, and code 202, both mean
                        // no data: code 2 (empty) on the first page, code 3 (no more) later. Any
                        // other code becomes 4 or 5. Example: brokeId "15" answered with 202 gives
                        // showError(3, "no more").
                        if (dataJson.getCode() == 200) {//请求成功
                            if (dataJson.getData() != null
                                    && dataJson.getData().size() > 0) {
                                if ("0".equals(brokeId)) {//加载首页
                                    presenter.showList(dataJson.getData(), false);
                                } else {//加载更多
                                    presenter.showList(dataJson.getData(), true);
                                }
                            } else {//没有更多
                                if ("0".equals(brokeId)) {//加载首页
                                    presenter.showError(2, "您还没有关注任何内容！");
                                } else {//加载更多
                                    presenter.showError(3, "no more");
                                }
                            }
                        } else if (dataJson.getCode() == 202) {//没有更多
                            if ("0".equals(brokeId)) {//加载首页
                                presenter.showError(2, "您还没有关注任何内容！");
                            } else {//加载更多
                                presenter.showError(3, "no more");
                            }
                        } else {
                            if ("0".equals(brokeId)) {
                                presenter.showError(4, "解析出错，加载失败！");
                            } else {
                                presenter.showError(5, "解析出错，加载失败！");
                            }
                        }
                    }
                });

    }
}
