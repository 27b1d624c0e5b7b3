/*
 * Fetches the teletext live list for one scene with an HTTP GET and reports the outcome to the
 * presenter it was given at construction. loadList builds the request. The anonymous JsonCallback
 * parses the body with Gson and passes it to handleResponse, which turns the response code into
 * either a list or a typed message. Every presenter call carries a flag that is true unless
 * sceneId is "0", so the presenter can tell that case from all others.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonTeleTextList;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class TeleTextModelImpl implements TeleTextContract.TeleTextModel {

    private TeleTextPresenterImpl presenter;

    TeleTextModelImpl(TeleTextPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadList(final String sceneId, final String type) {
        // The request is tagged with the shared context, so it can be cancelled together with
        // other requests under the same tag.
        OkHttpUtils.get()
                .url("http://teletext-service.example/scene/liveList")
                .addParams("siteId", "137")
                .addParams("sceneId", sceneId)
                .addParams("type", type)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonTeleTextList>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonTeleTextList response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancelled calls are skipped, so cancelling by tag shows no error.
                        // Message type 0 marks a network failure.
                        if (!call.isCanceled()) {
                            presenter.showMessage(0, "网络异常，加载失败！", !sceneId.equals("0"));
                        }
                    }

                    public void handleResponse(JsonTeleTextList response, int id) {
                        // Code 200 with null or empty data gives the same type-2 "no content"
                        // message as code 202. Any other code gives type 1, a parse error.
                        if (response.getCode() == 200) {
                            if (response.getData() == null || response.getData().size() <= 0) {
                                presenter.showMessage(2, "暂无任何内容！", !sceneId.equals("0"));
                            } else {
                                presenter.showList(response.getData(), !sceneId.equals("0"));
                            }
                        } else if (response.getCode() == 202) {
                            presenter.showMessage(2, "暂无任何内容！", !sceneId.equals("0"));
                        } else {
                            presenter.showMessage(1, "解析出错，加载失败！", !sceneId.equals("0"));
                        }
                    }
                });
    }
}
