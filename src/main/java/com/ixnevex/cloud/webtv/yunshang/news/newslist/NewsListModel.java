/*
 * Performs the three network loads behind the news list and reports their outcomes to the
 * presenter. loadNews fetches a page of news and loadTopArticle reads a top-article count from a
 * raw JSON reply. loadAdv fetches advertisements. The three run independently and share nothing
 * but the presenter. Every request carries the context from ContextHolder as its tag, so they can
 * be cancelled together. A cancelled call reports nothing to the presenter.
 */
package com.ixnevex.cloud.webtv.yunshang.news.newslist;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonHomeAdv;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNotGather;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsListModel implements NewsListContract.NewsListRequester {

    /**
     * Concrete presenter that receives every result; each callback calls back into it from the
     * response or error handler.
     */
    private NewsListPresenterImpl presenter;

    public NewsListModel(NewsListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadNews(final String innerCode, final String lastId) {
        // ChannelConfig.SITE_NAME goes out as tagName alongside the fixed siteId, inner code and
        // last id.
        OkHttpUtils.get()
                .url("http://conf.media-site.example/App_Config/app/homeNews")
                .addParams("siteId", "137")
                .addParams("InnerCode", innerCode)
                .addParams("ID", lastId)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonNotGather>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonNotGather response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call still arrives in onError; skipping it keeps a cancelled
                        // request from showing a network error.
                        if (!call.isCanceled()) {
                            // lastId "0" or "1" marks the first page
                            if ("0".equals(lastId) || "1".equals(lastId)) {
                                presenter.showStatus(0, "网络异常，加载失败！");
                            } else {
                                presenter.showStatus(1, "网络异常，加载失败！");
                            }
                        }
                    }

                    // Example: lastId "1" with code 200 and five items calls onNewsLoaded(list,
                    // false); lastId "88" with code 202 gives status 4 "no more". The status
                    // numbers differ from the other lists: 3 is the first-page parse error and 4
                    // the end of the list.
                    public void handleResponse(JsonNotGather jsonData, int msgId) {
                        if ("0".equals(lastId) || "1".equals(lastId)) {
                            if (jsonData.getCode() == 200) {
                                if (jsonData.getData() != null && jsonData.getData().size() > 0) {
                                    presenter.onNewsLoaded(jsonData.getData(), false);
                                } else {
                                    presenter.showStatus(2, "暂无任何内容！");
                                }
                            } else if (jsonData.getCode() == 202) {
                                presenter.showStatus(2, "暂无任何内容！");
                            } else {
                                presenter.showStatus(3, "解析出错，加载失败！");
                            }
                        } else {
                            if (jsonData.getCode() == 200) {
                                if (jsonData.getData() != null && jsonData.getData().size() > 0) {
                                    presenter.onNewsLoaded(jsonData.getData(), true);
                                } else {
                                    presenter.showStatus(4, "no more");
                                }
                            } else if (jsonData.getCode() == 202) {
                                presenter.showStatus(4, "no more");
                            } else {
                                // A bad code on a later page is status 5, which the presenter
                                // shows as a load-more error.
                                presenter.showStatus(5, "解析出错，加载失败！");
                            }
                        }
                    }
                });
    }

    @Override
    public void loadTopArticle(final String catalogId, final String aid) {
        // The base URL is read at call time from AppContext under "HttpCodeUrl", so whatever value
        // is stored there when this runs is used.
        String codeUrl = (String) AppContext.getInstance().getValue("HttpCodeUrl");
        OkHttpUtils.get()
                .url(codeUrl)
                .addParams("method", "queryTopArticle")
                .addParams("siteId", "137")
                .addParams("catalogID", catalogId)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            // Log.d rejects a null message, so the message is passed through
                            // String.valueOf before logging.
                            Log.d("error_headnum", String.valueOf(e.getMessage()));
                            presenter.onTopArticleFailed();
                        }
                    }

                    public void handleResponse(String response, int msgId) {
                        try {
                            // A body that is not a JSON object throws JSONException, which is
                            // caught below.
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing or non-numeric "returnMeg" throws NumberFormatException,
                            // which is reported as a failure below. For example, "3" gives a
                            // count of 3, while "" throws.
                            int count = Integer.valueOf(jsonObject.optString("returnMeg"));
                            presenter.onTopArticleCount(count);
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            // Both failure kinds end in onTopArticleFailed, so the view sees one
                            // failure path whatever went wrong.
                            presenter.onTopArticleFailed();
                        }

                    }
                });
    }

    @Override
    public void loadAdv(String catalogId) {
        OkHttpUtils.get()
                .url("http://conf.media-site.example/App_Config/adv/getListAdv")
                .addParams("siteId", "137")
                .addParams("catalogId", catalogId)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonHomeAdv>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonHomeAdv response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Braceless if: only the presenter call is guarded by the cancel check.
                        if (!call.isCanceled())
                            presenter.onAdvMessage("网络异常，广告获取失败！");
                    }

                    public void handleResponse(JsonHomeAdv jsonData, int msgId) {
                        // Example: code 200 with an empty list gives "无广告！". Unlike the news load,
                        // code 202 gets no special case here and falls to the parse-failure
                        // message.
                        if (jsonData.getCode() == 200) {
                            if (jsonData.getData() != null && jsonData.getData().size() > 0) {
                                presenter.onAdvLoaded(jsonData.getData());
                            } else {
                                presenter.onAdvMessage("无广告！");
                            }
                        } else {
                            presenter.onAdvMessage("广告数据解析失败！");
                        }
                    }
                });
    }
}
