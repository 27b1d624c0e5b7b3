/*
 * Fetches the data for a special-topic page over HTTP and reports the outcome to the presenter set
 * in the constructor. Both loaders send a GET to the app-config host with fixed site parameters
 * and tag it with the context held by ContextHolder. JsonCallback and a Gson parser turn the reply
 * into a typed object. Each callback then either passes the list on or calls presenter.showMessage
 * with code 0 (network), 1 (parse) or 2 (empty).
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.special.detail;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonSpecialDetail;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUnion;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class SpecialDetailModelImpl implements SpecialDetailContract.SpecialDetailModel  {

    private SpecialDetailPresenterImpl presenter;

    public SpecialDetailModelImpl(SpecialDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadSections(String sectionId) {

        // Calls the subSection endpoint with type "1" and sends the caller's id under the
        // parameter name "setions". TownModelImpl sends the same request with type "0".
        OkHttpUtils.get()
                .url("http://appconfig.example/App_Config/news/subSection")
                .addParams("siteId", "137")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("type", "1")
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

                        // A cancelled request also ends up here. Skipping it stops a deliberate
                        // cancel from showing a network-error message.
                        if (!call.isCanceled()) {
                            presenter.showMessage(0, "网络异常，加载失败！");
                        }
                    }

                    // Code 200 with a non-empty list calls showUnions. Code 200 with a null or
                    // empty list, and code 202, both give message 2. Any other code, such as 500,
                    // gives message 1.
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


    @Override
    public void loadTopicNews(String newIds) {

        // Follows the same pattern as loadSections but calls topicNews. It passes the ids under
        // "sections", sends no type, and delivers results through showDetails.
        OkHttpUtils.get()
                .url("http://appconfig.example/App_Config/app/topicNews")
                .addParams("siteId", "137")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("sections", newIds)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonSpecialDetail>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonSpecialDetail response, int id) {

                        handleTopicNews(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        if (!call.isCanceled()) {
                            presenter.showMessage(0, "网络异常，加载失败！");
                        }
                    }

                    // Branches like handleSections. Code 200 with items calls showDetails, code
                    // 200 with nothing or code 202 gives message 2, and any other code gives
                    // message 1.
                    public void handleTopicNews(JsonSpecialDetail detail, int id) {

                        if (detail.getCode() == 200) {

                            if (detail.getData() != null && detail.getData().size() > 0) {

                                presenter.showDetails(detail.getData());
                            } else {

                                presenter.showMessage(2, "暂无任何内容！");
                            }
                        } else if (detail.getCode() == 202) {

                            presenter.showMessage(2, "暂无任何内容！");
                        } else {

                            presenter.showMessage(1, "解析出错，加载失败！");
                        }

                    }
                });
    }
}
