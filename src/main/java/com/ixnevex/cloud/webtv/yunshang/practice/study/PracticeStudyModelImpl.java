/*
 * Fetches sub-sections and topic news over HTTP GET, parses the JSON with Gson and reports each
 * outcome to the presenter. Code 200 with a non-empty data list counts as success; topic news must
 * also have a valid section in its first item. Code 200 with no usable data and code 202 both
 * report "暂无任何内容！", any other code reports a generic error, and a failed request reports an error
 * unless it was cancelled. Both requests are tagged with the application context and send the same
 * site id and site name.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.study;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonSpecialDetail;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUnion;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class PracticeStudyModelImpl implements PracticeStudyContract.PracticeStudyModel{

    /**
     * Receives every result and error; the model never talks to the view directly.
     */
    private PracticeStudyPresenterImpl presenter;

    PracticeStudyModelImpl(PracticeStudyPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestSubSections(String sections) {
        OkHttpUtils.get()
                .url("http://config.service.example/App_Config/news/subSection")
                .addParams("siteId", "137")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("type", "1")
                .addParams("setions", sections)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonUnion>(new GsonJsonParser()){
                    @Override
                    public void onResponse(JsonUnion response, int id) {
                        handleSubSections(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call reports nothing, so cancelling requests by their tag
                        // leaves the view's state unchanged.
                        if(!call.isCanceled()){
                            presenter.onError("获取失败，请稍后再试！");
                        }
                    }

                    public void handleSubSections(JsonUnion json, int id) {
                        // 200 with an empty or null list and 202 both give the "暂无" message, which
                        // makes the view show its empty-content image.
                        if (json.getCode() == 200) { //正常返回结果
                            if (json.getData() != null && json.getData().size() > 0) {
                                // Raw cast from the parsed data to the list type the presenter
                                // expects.
                                presenter.onUnionsLoaded((List) json.getData());
                            } else {
                                presenter.onError("暂无任何内容！");
                            }
                        } else if (json.getCode() == 202) {
                            presenter.onError("暂无任何内容！");
                        } else { //未知异常
                            presenter.onError("获取出错，请稍后再试！");
                        }
                    }
                });
    }

    @Override
    public void requestTopicNews(String sections) {
        OkHttpUtils.get()
                .url("http://config.service.example/App_Config/app/topicNews")
                .addParams("siteId", "137")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("sections", sections)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonSpecialDetail>(new GsonJsonParser()){
                    @Override
                    public void onResponse(JsonSpecialDetail response, int id) {
                        handleTopicNews(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(!call.isCanceled()){
                            presenter.onError("获取失败，请稍后再试！");
                        }
                    }

                    public void handleTopicNews(JsonSpecialDetail json, int id){
                        if (json.getCode() == 200) { //正常返回结果
                            // Data whose first item fails StringUtils.isValidSection is treated as
                            // empty, and only the first item is checked.
                            if (json.getData() != null && json.getData().size() > 0 && StringUtils.isValidSection(json.getData().get(0).getSection())) {
                                presenter.onSpecialsLoaded((List) json.getData());
                            } else {
                                presenter.onError("暂无任何内容！");
                            }
                        } else if (json.getCode() == 202) {
                            presenter.onError("暂无任何内容！");
                        } else { //未知异常
                            presenter.onError("获取出错，请稍后再试！");
                        }
                    }
                });
    }
}
