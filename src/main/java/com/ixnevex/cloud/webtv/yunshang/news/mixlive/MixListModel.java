/*
 * Loads one page of the mixed media list and turns the reply into a single presenter call.
 * loadMediaList sends a GET with a fixed siteId, the type and proId. proId "0" selects the
 * first-page branch and any other value the later-page branch. Each branch sorts the reply by code
 * and data size into a loaded list or a numbered status, and network failures map to status 0 or
 * 1.
 */
package com.ixnevex.cloud.webtv.yunshang.news.mixlive;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonMixList;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class MixListModel implements MixListContract.MixListRequester {

    private MixListPresenterImpl presenter;

    public MixListModel(MixListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadMediaList(final String proId, String type) {
        OkHttpUtils.get()
                .url("http://livenewsapi.media-site.example/media/list")
                .addParams("siteId", "137")
                .addParams("type", type)
                .addParams("proId", proId)
                .build()
                .execute(new JsonCallback<JsonMixList>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonMixList response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // proId "0" marks the first page
                        if ("0".equals(proId)) {
                            presenter.showStatus(0, "网络异常，加载失败！");
                        } else {
                            presenter.showStatus(1, "网络异常，加载失败！");
                        }
                    }

                    // Example trace: proId "0" with code 200 and an empty list gives status 2;
                    // proId "40" with code 202 gives status 3 with the text "no more".
                    public void handleResponse(JsonMixList jsonData, int msgId) {
                        if ("0".equals(proId)) {
                            if (jsonData.getCode() == 200) {
                                if (jsonData.getData() != null && jsonData.getData().size() > 0) {
                                    presenter.onMediaListLoaded(jsonData.getData(), false);
                                } else {
                                    presenter.showStatus(2, "暂无任何内容！");
                                }
                            } else if (jsonData.getCode() == 202) {
                                // Code 202 is treated the same as a 200 reply with no items.
                                presenter.showStatus(2, "暂无任何内容！");
                            } else {
                                // Any code other than 200 or 202 is reported as a parse failure,
                                // status 4 on the first page and 5 on later pages.
                                presenter.showStatus(4, "解析异常，加载失败！");
                            }
                        } else {
                            if (jsonData.getCode() == 200) {
                                if (jsonData.getData() != null && jsonData.getData().size() > 0) {
                                    // true tells the view this is a later page rather than the
                                    // first.
                                    presenter.onMediaListLoaded(jsonData.getData(), true);
                                } else {
                                    presenter.showStatus(3, "no more");
                                }
                            } else if (jsonData.getCode() == 202) {
                                presenter.showStatus(3, "no more");
                            } else {
                                presenter.showStatus(5, "解析异常，加载失败！");
                            }
                        }
                    }
                });
    }
}
