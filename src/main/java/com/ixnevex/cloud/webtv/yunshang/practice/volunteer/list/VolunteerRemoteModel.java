/*
 * Sends the volunteer list, membership check and search requests over HTTP with OkHttpUtils and
 * reports each outcome to the presenter it was built with. Each public method builds one request
 * and runs it with a JsonCallback parsed by Gson. Its anonymous callback then turns the response
 * code into a single presenter call. The two load methods deliver lists through showVolunteers,
 * and the two search methods deliver them through appendVolunteers. Errors and empty results
 * become messages with a flag that depends on the page number.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.volunteer.list;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonPracticeIsVolunteer;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonPracticeVolunteer;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class VolunteerRemoteModel implements CommentContract.CommentPresenterApi {

    private VolunteerListPresenter presenter;

    VolunteerRemoteModel(VolunteerListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadVolunteerList(String page) {
        // The page value is sent as given and is also captured by the callback below. It must not
        // be null, because every outcome calls page.equals on it.
        OkHttpUtils.get().url("http://api.example/vol/listBySite")
                .addParams("siteId", "137")
                .addParams("page", page)
                .build().execute(new JsonCallback<JsonPracticeVolunteer>(new GsonJsonParser()) {
            @Override
            public void onResponse(JsonPracticeVolunteer response, int id) {
                handleVolunteerList(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The second argument is false only when page is exactly "1". Page "1" gives false
                // and page "2" gives true, so the receiver can tell a first-page result from a
                // later one. The same flag goes with every outcome of the four list and search
                // requests.
                presenter.showMessage("获取列表失败，请重新尝试！", !page.equals("1"));
            }

            public void handleVolunteerList(JsonPracticeVolunteer object, int i) {
                // The code is checked before the data, so a 202 reply gets the empty-list message
                // whatever data it carries. Any code other than 200 or 202 gets the same message
                // as a transport error.
                if (object.getCode() == 200) {
                    // A null list and an empty list both fall through to the message that a 202
                    // reply also produces.
                    if (object.getData() != null && object.getData().size() > 0) {
                        presenter.showVolunteers(object.getData(), !page.equals("1"));
                    } else {
                        presenter.showMessage("暂无任何小美！", !page.equals("1"));
                    }
                } else if (object.getCode() == 202) {
                    presenter.showMessage("暂无任何小美！", !page.equals("1"));
                } else {
                    presenter.showMessage("获取列表失败，请重新尝试！", !page.equals("1"));
                }
            }
        });
    }

    @Override
    public void loadVolunteersByOrg(String orId, String page) {
        // Sends only the organisation id and the page, with no siteId parameter, unlike the other
        // requests in this class.
        OkHttpUtils.get().url("http://api.example/vol/volByOrg")
                .addParams("orgId", orId)
                .addParams("page", page)
                .build().execute(new JsonCallback<JsonPracticeVolunteer>(new GsonJsonParser()) {
            @Override
            public void onResponse(JsonPracticeVolunteer response, int id) {
                handleVolunteerList(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.showMessage("获取列表失败，请重新尝试！", !page.equals("1"));
            }

            void handleVolunteerList(JsonPracticeVolunteer object, int i) {
                if (object.getCode() == 200) {
                    if (object.getData() != null && object.getData().size() > 0) {
                        presenter.showVolunteers(object.getData(), !page.equals("1"));
                    } else {
                        presenter.showMessage("暂无任何小美！", !page.equals("1"));
                    }
                } else if (object.getCode() == 202) {
                    presenter.showMessage("暂无任何小美！", !page.equals("1"));
                } else {
                    presenter.showMessage("获取列表失败，请重新尝试！", !page.equals("1"));
                }
            }
        });
    }

    @Override
    public void checkIsVolunteer(String phone) {
        // The only POST request here; the phone number is sent together with the fixed siteId.
        OkHttpUtils.post().url("http://api.example/vol/isVol")
                .addParams("siteId", "137")
                .addParams("phone", phone)
                .build().execute(new JsonCallback<JsonPracticeIsVolunteer>(new GsonJsonParser()) {
            @Override
            public void onResponse(JsonPracticeIsVolunteer response, int id) {
                handleIsVolunteer(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport error reports null, which is also what a non-200 code reports below,
                // so the presenter cannot tell the two cases apart.
                presenter.showIsVolunteer(null);
            }

            public void handleIsVolunteer(JsonPracticeIsVolunteer object, int i) {
                // Only code 200 passes the parsed data on; every other code, including 202,
                // reports null.
                if (object.getCode() == 200) {
                    presenter.showIsVolunteer(object.getData());
                } else {
                    presenter.showIsVolunteer(null);
                }
            }
        });
    }

    @Override
    public void searchVolunteers(String key, String page) {
        // Sends the search key along with the siteId and page. A non-empty result goes to
        // appendVolunteers rather than showVolunteers, unlike the two load methods above.
        OkHttpUtils.get().url("http://api.example/vol/search")
                .addParams("siteId", "137")
                .addParams("key", key)
                .addParams("page", page)
                .build().execute(new JsonCallback<JsonPracticeVolunteer>(new GsonJsonParser()) {
            @Override
            public void onResponse(JsonPracticeVolunteer response, int id) {
                handleVolunteerList(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.showMessage("获取列表失败，请重新尝试！", !page.equals("1"));
            }

            void handleVolunteerList(JsonPracticeVolunteer object, int i) {
                if (object.getCode() == 200) {
                    if (object.getData() != null && object.getData().size() > 0) {
                        presenter.appendVolunteers(object.getData(), !page.equals("1"));
                    } else {
                        presenter.showMessage("暂无任何小美！", !page.equals("1"));
                    }
                } else if (object.getCode() == 202) {
                    presenter.showMessage("暂无任何小美！", !page.equals("1"));
                } else {
                    presenter.showMessage("获取列表失败，请重新尝试！", !page.equals("1"));
                }
            }
        });
    }

    @Override
    public void searchVolunteersByOrg(String key, String page, String orgId) {
        // Adds an organisation filter to the keyword search and sends all four parameters. The
        // response is handled exactly as in searchVolunteers, including the append call and the
        // page flag.
        OkHttpUtils.get().url("http://api.example/vol/searchByOrg")
                .addParams("siteId", "137")
                .addParams("key", key)
                .addParams("page", page)
                .addParams("orgId", orgId)
                .build().execute(new JsonCallback<JsonPracticeVolunteer>(new GsonJsonParser()) {
            @Override
            public void onResponse(JsonPracticeVolunteer response, int id) {
                handleVolunteerList(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.showMessage("获取列表失败，请重新尝试！", !page.equals("1"));
            }

            public void handleVolunteerList(JsonPracticeVolunteer object, int i) {
                if (object.getCode() == 200) {
                    if (object.getData() != null && object.getData().size() > 0) {
                        presenter.appendVolunteers(object.getData(), !page.equals("1"));
                    } else {
                        presenter.showMessage("暂无任何小美！", !page.equals("1"));
                    }
                } else if (object.getCode() == 202) {
                    presenter.showMessage("暂无任何小美！", !page.equals("1"));
                } else {
                    presenter.showMessage("获取列表失败，请重新尝试！", !page.equals("1"));
                }
            }
        });
    }
}
