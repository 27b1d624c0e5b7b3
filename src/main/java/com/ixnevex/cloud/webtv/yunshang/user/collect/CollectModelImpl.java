/*
 * Fetches the user's favorited news page by page and deletes single favorites, reporting every
 * outcome back to CollectPresenter. Both requests read userName from AppContext and send the site
 * name and a fixed siteId. In loadCollect, a lastDate of "0" means the first page, and that
 * decides which message code and which isAppend flag the presenter gets. deleteCollect reads its
 * endpoint from the HttpCodeUrl parameter and judges success from the raw response text.
 */
package com.ixnevex.cloud.webtv.yunshang.user.collect;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNotGather;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 获取和删除收藏数据
 */

public class CollectModelImpl implements CollectContract.CollectModel {

    /**
     * Receives all results. It is set once in the constructor, which CollectPresenter calls with
     * itself.
     */
    private CollectPresenter presenter;

    public CollectModelImpl(CollectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadCollect(String lastDate) {
        String userName = (String) AppContext.getInstance().getParam("userName");
        OkHttpUtils.get().url("http://conf.mediaapp.example/App_Config/app/CollectNews")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", String.valueOf(137))
                .addParams("ID", lastDate)
                .addParams("userName", userName)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonNotGather>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonNotGather response, int id) {
                        handleCollectResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled request reports nothing. Otherwise a first-page failure
                        // sends code 0 and a later-page failure sends code 1, both with the same
                        // text.
                        if (!call.isCanceled()) {
                            if ("0".equals(lastDate)) {
                                presenter.showMessage(0, "网络异常，加载失败！");
                            } else {
                                presenter.showMessage(1, "网络异常，加载失败！");
                            }
                        }
                    }

                    public void handleCollectResponse(JsonNotGather result, int id) {
                        // Server code 200 with a non-empty list shows it, replacing the list on
                        // the first page and appending on later ones. Code 200 with a null or
                        // empty list, and code 202, both mean nothing is left: code 2 (empty hint)
                        // on the first page, code 3 (no more) after it. Any other code gives 4 or
                        // 5. For example, 202 with any lastDate other than "0" sends 3.
                        if (result.getCode() == 200) {
                            if ("0".equals(lastDate)) {
                                if (result.getData() != null && result.getData().size() > 0) {
                                    presenter.showCollects((List) result.getData(), false);
                                } else {
                                    presenter.showMessage(2, "暂无收藏，快去收藏吧！");
                                }
                            } else {
                                if (result.getData() != null && result.getData().size() > 0) {
                                    presenter.showCollects((List) result.getData(), true);
                                } else {
                                    presenter.showMessage(3, "no more");
                                }
                            }
                        } else if (result.getCode() == 202) {
                            if ("0".equals(lastDate)) {
                                presenter.showMessage(2, "暂无收藏，快去收藏吧！");
                            } else {
                                presenter.showMessage(3, "no more");
                            }
                        } else {
                            if ("0".equals(lastDate)) {
                                presenter.showMessage(4, "解析出错，加载失败！");
                            } else {
                                presenter.showMessage(5, "解析出错，加载失败！");
                            }
                        }
                    }
                });
    }

    /**
     * The id is sent as articleID. The outcome goes back as onDeleteSuccess, onDeleteCancelled or
     * showDeleteError.
     */
    @Override
    public void deleteCollect(String articleId) {
        String apiUrl = (String) AppContext.getInstance().getParam("HttpCodeUrl");
        String userName = (String) AppContext.getInstance().getParam("userName");
        OkHttpUtils.get().url(apiUrl)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "deleteCollectArticle")
                .addParams("userName", userName)
                .addParams("siteId", String.valueOf(137))
                .addParams("articleID", articleId) // 新闻id
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleDeleteResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled delete is still reported, through onDeleteCancelled, unlike
                        // a cancelled load.
                        if (!call.isCanceled()) {
                            Log.i("@@取消收藏出错", String.valueOf(e.getMessage()));
                            presenter.showDeleteError("网络异常，请稍后重试!");
                        } else {
                            presenter.onDeleteCancelled();
                        }
                    }

                    public void handleDeleteResponse(String response, int id) {
                        Log.i("@@取消收藏", response);
                        // Success is a substring test on the raw body, so any response containing
                        // SUCCESS anywhere counts. The body is not parsed as JSON.
                        if (response.contains("SUCCESS")) {
                            presenter.onDeleteSuccess();
                        } else {
                            presenter.showDeleteError("取消失败，请稍后重试！");
                        }
                    }
                });
    }

}
