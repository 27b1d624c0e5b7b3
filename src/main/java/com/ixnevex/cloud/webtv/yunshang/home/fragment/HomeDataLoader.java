/*
 * Fetches the home layout, home ads and paged news lists over HTTP with OkHttpUtils, parses each
 * reply with Gson through JsonCallback, and reports results back to the HomeFragmentPresenter that
 * owns it. Good replies are also cached in Hawk, which lets the presenter tell whether earlier
 * home data exists. Failures go to presenter.showError as numeric event codes, and the presenter
 * decides what the list view shows for each code. The requests run asynchronously, so their
 * callbacks arrive in whatever order the server answers.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonGather;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonHome;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonHomeAdv;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * 网络数据的加载类
 */
public class HomeDataLoader implements HomeFragmentContract.HomeDataSource {

    private HomeFragmentPresenter presenter;

    public HomeDataLoader(HomeFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void load() {
        // Home data uses 15-second connect, read and write timeouts (15 * 1000 ms).
        OkHttpUtils.get().url("http://config-server.example/App_Config/app/home")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", "137")
                .build()
                .connTimeOut(15 * 1000)
                .readTimeOut(15 * 1000)
                .writeTimeOut(15 * 1000)
                .execute(new JsonCallback<JsonHome>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonHome response, int id) {
                        handleHome(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network or parse failure is event 1; the presenter shows the home
                        // error only when no "home" entry is cached.
                        presenter.showError(1, "");
                    }

                    public void handleHome(JsonHome home, int id) {
                        // A reply counts only with code 200 and non-null data; the data is cached
                        // under "home" before it is shown, so a later event 1 sees that earlier
                        // data exists and skips the home error.
                        if (home.getCode() == 200 && home.getData() != null) {
                            Hawk.put("home", home.getData());
                            presenter.showHome(home.getData());
                        } else {
                            presenter.showError(1, "");
                        }
                    }
                });
    }

    @Override
    public void loadAdv() {
        // No timeouts are set here, so the client's defaults apply.
        OkHttpUtils.get().url("http://config-server.example/App_Config/adv/getHomeAdv")
                .addParams("siteId", "137")
                .build()
                .execute(new JsonCallback<JsonHomeAdv>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonHomeAdv response, int id) {
                        handleAdv(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any failure only hides the ad area; no error event is raised.
                        presenter.showAdv(false, null);
                    }

                    public void handleAdv(JsonHomeAdv advList, int id) {
                        // Code 200 with a non-empty list caches and shows the ads; code 200 with a
                        // null or empty list clears the ad cache entry and hides the ads; any
                        // other code hides them and leaves the cache as it is.
                        if (advList.getCode() == 200) {
                            if (advList.getData() != null && advList.getData().size() > 0) {
                                Hawk.put("", advList);
                                presenter.showAdv(true, advList.getData());
                            } else {
                                Hawk.delete("");
                                presenter.showAdv(false, null);
                            }
                        } else {
                            presenter.showAdv(false, null);
                        }
                    }
                });
    }

    @Override
    public void loadNews(final int page, final int pageSize, final String type) {
        // The section id is read from the shared AppContext store, not from the caller; the
        // caller's value arrives as type.
        String sectionId = (String) AppContext.getInstance().get("sectionId");
        OkHttpUtils.get().url("http://config-server.example/App_Config/app/polNews")
                .addParams("siteId", String.valueOf(137))
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("", String.valueOf(pageSize))
                .addParams("page", String.valueOf(page))
                .addParams("sectionId", sectionId)
                .addParams("type", type)
                .build()
                .connTimeOut(15 * 1000)
                .readTimeOut(15 * 1000)
                .writeTimeOut(15 * 1000)
                .execute(new JsonCallback<JsonGather>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonGather response, int id) {
                        handleNews(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure on page 2 or later is event 3; page 1 or lower is event 2.
                        if (page > 1) {
                            presenter.showError(3, "");
                        } else {
                            presenter.showError(2, "");
                        }
                    }

                    public void handleNews(JsonGather list, int id) {
                        // Code 200 with a non-empty list is shown; a null or empty list, or any
                        // other code, becomes event 5, which the presenter turns into the empty
                        // view.
                        if (list.getCode() == 200) {
                            // 判断数据是否为空
                            if (list.getData() != null && list.getData().size() > 0) {
                                // Caches the list under "gather" only for page 1 requested with
                                // pageSize 0; for example page 1 with pageSize 10 is shown but not
                                // cached.
                                if (pageSize == 0 && page == 1) Hawk.put("gather", list);
                                // The more flag is true from page 2 onwards and false for page 1,
                                // which covers both refresh and first load.
                                if (page > 1) {
                                    presenter.showNews(list, true); // 上拉加载（第二页以上）
                                } else {
                                    presenter.showNews(list, false); // 下拉刷新和第一页加载，true标记分页！！！
                                }
                            } else {
                                presenter.showError(5, "");
                            }
                        } else {
                            presenter.showError(5, "");
                        }
                    }
                });
    }

}
