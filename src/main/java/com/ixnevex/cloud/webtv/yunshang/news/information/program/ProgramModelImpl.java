/*
 * Fetches program sections and news from a config server with OkHttpUtils GET requests, and
 * reports each outcome to the presenter given to the constructor. Both requests send the site name
 * and a fixed site id. GsonJsonParser parses each response into JsonSection or JsonNotGather.
 * Results arrive later in the callbacks, so the presenter may be called after loadSections or
 * loadNews has returned.
 */
package com.ixnevex.cloud.webtv.yunshang.news.information.program;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNotGather;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonSection;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class ProgramModelImpl implements ProgramContract.ProgramModel {

    /**
     * Receives every result and is never reassigned after construction, so all callbacks of this
     * model report to the same presenter.
     */
    private ProgramContract.ProgramPresenter presenter;

    public ProgramModelImpl(ProgramContract.ProgramPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadSections(String categoryID, String menuType) {
        // categoryID is sent as menuId. Tagging the request with the application context lets it
        // be cancelled by that tag.
        OkHttpUtils.get()
                .url("http://config-server.example/App_Config/menuSec/getMenuSecList")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", String.valueOf(137))
                .addParams("menuId", categoryID)
                .addParams("menuType", menuType)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonSection>(new GsonJsonParser()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancelled calls also end up here. Skipping them keeps a cancelled load
                        // from being shown as a network error.
                        if (!call.isCanceled()) {
                            // 0: network error
                            presenter.showMessage(0, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonSection response, int id) {
                        // A 200 code with a non-empty list shows the sections. A 200 code with a
                        // null or empty list, and a 202 code, both report no content (2). Any
                        // other code, for example 500, reports a parse error (1).
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                presenter.showSections(response.getData());
                            } else {
                                // 2: no content
                                presenter.showMessage(2, "暂无任何内容！");
                            }
                        } else if (response.getCode() == 202) {
                            presenter.showMessage(2, "暂无任何内容！");
                        } else {
                            // 1: parse error
                            presenter.showMessage(1, "解析出错，加载失败！");
                        }
                    }
                });
    }

    @Override
    public void loadNews(String sectionId) {
        // sectionId is sent as catalogID.
        OkHttpUtils.get()
                .url("http://config-server.example/App_Config/news/showNews")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", String.valueOf(137))
                .addParams("catalogID", sectionId)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonNotGather>(new GsonJsonParser()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Unlike loadSections, a failed news request is not reported as a network
                        // error. Unless the call was cancelled, it only shows the empty state.
                        if (!call.isCanceled()) {
                            presenter.showEmpty();
                        }
                    }

                    @Override
                    public void onResponse(JsonNotGather response, int id) {
                        // Any outcome other than a 200 code with at least one item shows the empty
                        // state without a message.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                presenter.showNews(response.getData());
                            } else {
                                presenter.showEmpty();
                            }
                        } else {
                            presenter.showEmpty();
                        }
                    }
                });
    }
}
