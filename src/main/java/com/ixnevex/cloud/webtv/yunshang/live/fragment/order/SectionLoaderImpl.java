/*
 * Fetches the sub-section list for a given sections value with one GET request and reports the
 * outcome to the presenter it was built with. The presenter gets either the data list or a message
 * with a status code: 0 for a network failure, 2 for no content, 1 for any unexpected response
 * code.
 */
package com.ixnevex.cloud.webtv.yunshang.live.fragment.order;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUnion;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.net.HttpURLConnection;

import okhttp3.Call;

public class SectionLoaderImpl implements OrderContract.SectionLoader {

    private SectionPresenter presenter;

    public SectionLoaderImpl(SectionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadSections(String sections) {
        // The request is tagged with the context from ContextHolder, so it can be cancelled by
        // that tag; a cancelled call then reaches onError and is ignored there.
        OkHttpUtils
                .get()
                .url("http://conf.example/App_Config/news/subSection")
                .addParams("siteId", "137")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("type", "1")
                .addParams("setions", sections)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonUnion>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonUnion response, int id) {
                        parseSections(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancellation is not treated as a failure, so no message is shown for it.
                        if (!call.isCanceled()) {
                            presenter.showMessage(0, "网络异常，加载失败！");
                        }
                    }

                    private void parseSections(JsonUnion response, int id) {
                        // HTTP 200 with at least one item shows the list; 200 with a null or empty
                        // list and 202 both count as no content, and every other code is reported
                        // as a parse error.
                        if (response.getCode() == HttpURLConnection.HTTP_OK) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                presenter.showSections(response.getData());
                            } else {
                                presenter.showMessage(2, "暂无任何内容！");
                            }
                        } else if (response.getCode() == HttpURLConnection.HTTP_ACCEPTED) {
                            presenter.showMessage(2, "暂无任何内容！");
                        } else {
                            presenter.showMessage(1, "解析出错，加载失败！");
                        }
                    }
                });
    }
}
