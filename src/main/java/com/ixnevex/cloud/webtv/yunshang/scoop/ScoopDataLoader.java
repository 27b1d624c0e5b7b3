/*
 * Fetches the topic list and the paged scoop list with OkHttpUtils GET requests and reports each
 * outcome to the owning ScoopHomePresenter. Each reply goes to a JsonCallback built with a
 * GsonJsonParser, whose onResponse receives a JsonScoopTopic or JsonScoopList. Every result
 * becomes either a data call (showTopics, showBrokes) or a numbered error call, and the number
 * tells the presenter which fragment state to show. Neither method returns anything, so results
 * arrive later through these callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop;

import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonScoopList;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonScoopTopic;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import okhttp3.Call;

public class ScoopDataLoader implements ScoopContract.Presenter {

    /**
     * Receives every result and error code from both requests; it is set once by the constructor.
     */
    private ScoopHomePresenter presenter;

    public ScoopDataLoader(ScoopHomePresenter homePresenter) {
        presenter = homePresenter;
    }

    @Override
    public void loadTopics(final boolean isRefresh) {

        // The isRefresh flag only chooses between error codes; the request sent is the same either
        // way.
        OkHttpUtils.get()
                .url("http://api.example/plate/list")
                .addParams("siteId", "")
                .build()
                .execute(new JsonCallback<JsonScoopTopic>(new GsonJsonParser()) {

                    @Override
                    public void onResponse(JsonScoopTopic response, int i) {
                        handleTopicResponse(response, i);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A failure before any usable reply gives code 0 on refresh and 1
                        // otherwise. The presenter hides loading for 0 and shows a server error
                        // for 1.
                        if (isRefresh) {
                            // refresh failed
                            presenter.showTopicError(0, "");
                        } else {
                            // loadmore failed
                            presenter.showTopicError(1, "");
                        }
                    }

                    // Maps the server code. 200 with a non-empty list shows the topics, and 200
                    // with a null or empty list gives 2. 202 gives 3, and both 2 and 3 are shown
                    // as empty. Any other code gives 4 on refresh and 5 otherwise.
                    public void handleTopicResponse(JsonScoopTopic jsonTopic, int i) {
                        if (jsonTopic.getCode() == 200) {
                            if (jsonTopic.getData() != null && jsonTopic.getData().size() > 0) {
                                presenter.showTopics(jsonTopic.getData());
                            } else {
                                presenter.showTopicError(2, "");
                            }
                        } else if (jsonTopic.getCode() == 202) {
                            presenter.showTopicError(3, "");
                        } else {
                            if (isRefresh) {
                                // refresh failed
                                presenter.showTopicError(4, "");
                            } else {
                                // loadmore failed
                                presenter.showTopicError(5, "");
                            }
                        }
                    }
                });
    }

    @Override
    public void loadBrokes(String user, String topic, String brokeId) {
        // a non-empty brokeId means the next page is requested
        final boolean isLoadMore = !"".equals(brokeId);
        // isLoadMore is also true for a null brokeId, because equals(null) is false. It is final
        // so the anonymous callback below can read it.
        HashMap<String, String> params = new HashMap<>();
        params.put("userName", user);
        // plateId is added only for a non-empty topic, so an empty topic leaves that filter out of
        // the request.
        if (!"".equals(topic))
            params.put("plateId", topic);
        // brokeId is always sent, even when it is empty for a first page.
        params.put("brokeId", brokeId);
        params.put("siteId", "");

        OkHttpUtils.get()
                .url("http://api.example/broke/list")
                .params(params)
                .build()
                .execute(new JsonCallback<JsonScoopList>(new GsonJsonParser()) {

                    @Override
                    public void onResponse(JsonScoopList response, int i) {
                        handleBrokeResponse(response, i);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Code 0 for load more and 1 for refresh; the presenter shows the same
                        // load-failed state for both.
                        if (isLoadMore) {
                            // loadmore failed
                            presenter.showBrokeError(0, "");
                        } else {
                            // refresh failed
                            presenter.showBrokeError(1, "");
                        }
                    }

                    // Example: a load more request with brokeId "42" answered by 200 with an empty
                    // list, or by 202, gives code 2 with "no more", and the list is ended as a
                    // load more. The same reply to a first-page request gives code 3, and the list
                    // is ended with isLoadMore false.
                    public void handleBrokeResponse(JsonScoopList jsonBrokeList, int i) {
                        if (jsonBrokeList.getCode() == 200) {
                            if (jsonBrokeList.getData() != null && jsonBrokeList.getData().size() > 0) {
                                presenter.showBrokes(jsonBrokeList.getData(), isLoadMore);
                            } else if (isLoadMore) {
                                presenter.showBrokeError(2, "no more");
                            } else {
                                presenter.showBrokeError(3, "");
                            }
                        } else if (jsonBrokeList.getCode() == 202) {
                            if (isLoadMore) {
                                presenter.showBrokeError(2, "no more");
                            } else {
                                presenter.showBrokeError(3, "");
                            }
                        } else {
                            // Any other server code is a failure: 4 for load more and 5 for
                            // refresh, both shown as load failed.
                            if (isLoadMore) {
                                // loadmore failed
                                presenter.showBrokeError(4, "");
                            } else {
                                // refresh failed
                                presenter.showBrokeError(5, "");
                            }
                        }
                    }
                });
    }
}
