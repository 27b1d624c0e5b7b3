/*
 * Fetches a menu's section list over HTTP and reports the outcome to SectionPresenterImpl. A code
 * 200 reply with data is passed on as sections. A 200 with no data, or a 202, gives failure code
 * 2. Any other reply code gives code 1, and a request error that was not cancelled gives code 0.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonSection;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class SectionModelImpl  implements LuckDrawContract.SectionModel{

    private SectionPresenterImpl presenter;

    public SectionModelImpl(SectionPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestSections(String menuId,String menuSecType) {
        // The request is tagged with the app context, which the library uses to cancel calls by
        // tag. menuType is always "1", while menuSecType comes from the caller.
        OkHttpUtils.get().url("http://conf-server.example/App_Config/menuSec/getMenuSecList")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId","137").addParams("menuId",menuId)
                .addParams("menuSecType",menuSecType).addParams("menuType","1")
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build().execute(new JsonCallback<JsonSection>(new GsonJsonParser()) {

            @Override
            public void onResponse(JsonSection response, int id) {
                handleSection(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A cancelled call ends silently, so nothing is shown for a load that was called
                // off.
                if (!call.isCanceled()) {
                   presenter.onLoadFailed(0, "网络异常，加载失败！");
                }
            }

            public void handleSection(JsonSection sectionbean, int id) {
                if (sectionbean.getCode()==200) {
                    if (sectionbean.getData() == null || sectionbean.getData().size() <= 0) {
                        presenter.onLoadFailed(2, "暂无任何内容！");
                    } else {
                        // Raw cast hands the parsed data list to the presenter as SectionBean
                        // items.
                        presenter.showSections((List) sectionbean.getData());
                    }
                } else if(sectionbean.getCode()==202){
                    presenter.onLoadFailed(2,"暂无任何内容！");
                }
                else {
                   presenter.onLoadFailed(1, "解析出错，数据加载失败！");
                }
            }
        });
    }
}
