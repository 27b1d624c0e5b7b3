/*
 * Fetches one page of the items the user has posted, for MinePresenter, and reports every outcome
 * back to it. The GET request sends the stored user name, the brokeId cursor, a fixed site id and
 * the caller's isPrivate value unchanged. brokeId "0" marks the first page and anything else a
 * further page. Results go to showList with a load-more flag, or to showError with an int code the
 * presenter turns into a view call.
 */
package com.ixnevex.cloud.webtv.yunshang.user.scoop.mine;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonScoopList;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * 我发布的内容
 */
public class MineLoaderImpl implements MineContract.MineLoader {

    /**
     * The presenter that built this loader; it is the only receiver of results.
     */
    private MinePresenter presenter;

    public MineLoaderImpl(MinePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadMineList(final String brokeId, final String isPrivate) {
        // The user name comes from the AppContext parameter store when each load starts.
        String userName = (String) AppContext.getInstance().getParam("userName");
        // Tagging with the held context lets pending calls be cancelled by tag; onError then sees
        // isCanceled and stays silent.
        OkHttpUtils.get().url("http://api.example/broke/userList")
                .addParams("username", userName)
                .addParams("brokeId", brokeId)
                .addParams("siteId", "137")
                .addParams("isPrivate", isPrivate)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonScoopList>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonScoopList response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // For a failed, uncancelled call the first page reports code 0 (network
                        // error) and a later page code 1 (load failure).
                        if (!call.isCanceled()) {
                            if ("0".equals(brokeId)) {
                                presenter.showError(0, "网络异常，加载失败！");
                            } else {
                                presenter.showError(1, "网络异常，加载失败！");
                            }
                        }
                    }

                    public void handleResponse(JsonScoopList dataJson, int id) {
                        // Code 200 with at least one item shows the list, flagged as load-more
                        // unless brokeId is "0". A null or empty list under 200, or code 202,
                        // means nothing to show: the first page gets code 2 with the "nothing
                        // posted yet" message, and later pages get code 3. Any other response code
                        // is a parse error, 4 or 5. Example: brokeId "0" with code 500 gives
                        // showError(4, ...).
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
                                    presenter.showError(2, "您还没有发布任何内容！");
                                } else {//加载更多
                                    presenter.showError(3, "no more");
                                }
                            }
                        } else if (dataJson.getCode() == 202) {//没有更多
                            if ("0".equals(brokeId)) {//加载首页
                                presenter.showError(2, "您还没有发布任何内容！");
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
