/*
 * Requests a column's sub-sections with OkHttpUtils, parses the JSON into a JsonUnion, and reports
 * either the list or one error text to the presenter. The request is tagged with the application
 * context, and a cancelled call reports nothing.
 */
package com.ixnevex.cloud.webtv.yunshang.news.column;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUnion;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class NewsColumnRemoteImpl implements NewsColumnContract.NewsColumnRemote {

    private NewsColumnPresenterImpl presenter;

    /**
     * Package-private, so only classes in this package, such as NewsColumnPresenterImpl, can build
     * it.
     */
    NewsColumnRemoteImpl(NewsColumnPresenterImpl presenter) {
        this.presenter = presenter;
    }

    // 加载栏目数据;
    @Override
    public void fetchSubSections(String sections) {
        // The sections argument is sent under the parameter name "setions", alongside fixed
        // siteId, tagName and type values.
        OkHttpUtils.get().url("http://conf.newsportal.example/App_Config/news/subSection")
                .addParams("siteId", "137")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("type", "0")
                .addParams("setions", sections)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build().execute(new JsonCallback<JsonUnion>(new GsonJsonParser()) {

            @Override
            public void onResponse(JsonUnion response, int id) {
                handleSubSections(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (!call.isCanceled()) {
                    presenter.showSubSectionError("网络异常，加载失败！");
                }
            }

            public void handleSubSections(JsonUnion response, int id) {
                // Code 200 with a non-empty list shows that list. Code 200 with a null or empty
                // list, and code 202, both give the same no-content message. Any other code gives
                // the parse-error message.
                if (response.getCode() == 200) {
                    if (response.getData() != null && response.getData().size() > 0) {
                        presenter.showSubSections(response.getData());
                    } else {
                        presenter.showSubSectionError("暂无任何内容！");
                    }
                } else if (response.getCode() == 202) {
                    presenter.showSubSectionError("暂无任何内容！");
                } else {
                    presenter.showSubSectionError("解析出错，加载失败！");
                }
            }
        });
    }
}
