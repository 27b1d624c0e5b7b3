/*
 * Loads the sub-sections of a town section and reports them to TownPresenterImpl. It sends one GET
 * to subSection with fixed site parameters, type "0" and the section id under "setions". The
 * Gson-parsed reply is turned into a showUnions call. Otherwise the presenter gets a numbered
 * message: 0 for network, 1 for parse, 2 for empty.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUnion;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class TownModelImpl implements TownContract.TownModel {

    private TownPresenterImpl presenter;

    public TownModelImpl(TownPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadSections(String sectionId) {

        OkHttpUtils.get()
                .url("http://appconfig.example/App_Config/news/subSection")
                .addParams("siteId", "137")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("type", "0")
                .addParams("setions", sectionId)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonUnion>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonUnion response, int id) {

                        handleSections(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // Cancelled calls are ignored, so a deliberate cancel is not reported as a
                        // network failure.
                        if (!call.isCanceled()) {
                            presenter.showMessage(0, "网络异常，加载失败！");
                        }
                    }

                    // Code 200 with at least one item calls showUnions. Code 200 with a null or
                    // empty list gives message 2, and so does code 202. Any other code, such as
                    // 404, gives message 1.
                    public void handleSections(JsonUnion union, int id) {

                        if (union.getCode() == 200) {

                            if (union.getData() != null && union.getData().size() > 0) {

                                presenter.showUnions(union.getData());
                            } else {

                                presenter.showMessage(2, "暂无任何内容！");
                            }
                        } else if (union.getCode() == 202) {

                            presenter.showMessage(2, "暂无任何内容！");
                        } else {

                            presenter.showMessage(1, "解析出错，加载失败！");
                        }

                    }
                });


    }
}
