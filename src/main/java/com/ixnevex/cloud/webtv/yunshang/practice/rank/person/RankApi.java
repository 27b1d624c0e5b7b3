/*
 * Sends the three ranking HTTP requests through OkHttpUtils and turns each JSON reply into one
 * call on the presenter it was built with. Every outcome, including network errors and non-200
 * codes, ends in exactly one callback, with null or an error message standing for failure.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.rank.person;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonPracticeIsVolunteer;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonPracticeVolunteer;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonPracticeVolunteerDetail;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class RankApi implements PracticeRankContract.RankPresenterApi {
    /**
     * Despite its name, this holds the presenter, and all results are passed to it.
     */
    private PersonRankPresenter view;

    RankApi(PersonRankPresenter view) {
        this.view = view;
    }

    /**
     * type 1, 2 or 3 picks the ranking endpoint, matching the activity's rankType.
     */
    @Override
    public void loadList(final String page, int type) {
        String apiUrl = "";
        switch (type) {
            case 1 : apiUrl = "http://service.example/vol/listByActTime"; break;
            case 2 : apiUrl = "http://service.example/vol/listByActNum"; break;
            case 3 : apiUrl = "http://service.example/vol/listByScore"; break;
        }
        // siteId is always sent as the same fixed value, and page is passed on as the string
        // given.
        OkHttpUtils.get().url(apiUrl).addParams("siteId", "137").addParams("page", page).build().execute(new JsonCallback<JsonPracticeVolunteer>(new GsonJsonParser()) {
            @Override
            public void onResponse(JsonPracticeVolunteer response, int id) {
                handleVolunteers(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The load flag comes from the page string: "1" means a fresh list, so the caller
                // clears it instead of appending.
                view.showListError("获取列表失败，请重新尝试！", !page.equals("1"));
            }

            public void handleVolunteers(JsonPracticeVolunteer jsonPracticeVolunteer, int id) {
                int code = jsonPracticeVolunteer.getCode();
                if (code == 200) {
                    // A 200 reply with null or empty data is reported with the same empty message
                    // as code 202. For example, page "3" returning an empty array calls
                    // showListError with load true, so the rows already shown are kept.
                    if (jsonPracticeVolunteer.getData() != null && jsonPracticeVolunteer.getData().size() > 0) {
                        view.showVolunteers (jsonPracticeVolunteer.getData(), !page.equals("1"));
                    } else {
                        view.showListError("暂无任何小美！", !page.equals("1"));
                    }
                } else if (code == 202){
                    view.showListError("暂无任何小美！", !page.equals("1"));
                } else {
                    view.showListError("获取列表失败，请重新尝试！", !page.equals("1"));
                }
            }
        });
    }

    /**
     * Requests one volunteer's summary by id; any non-200 code or transport error is passed on as
     * null.
     */
    @Override
    public void loadDetail(String volunteerId) {
        OkHttpUtils.get().url("http://service.example/vol/briefInfo").addParams("volId", volunteerId).build().
                execute(new JsonCallback<JsonPracticeVolunteerDetail>(new GsonJsonParser()) {
            @Override
            public void onResponse(JsonPracticeVolunteerDetail response, int id) {
                handleDetail((JsonPracticeVolunteerDetail)response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.showVolunteerDetail(null);
            }

            public void handleDetail(JsonPracticeVolunteerDetail jsonPracticeVolunteerDetail, int id) {
                int code = jsonPracticeVolunteerDetail.getCode();
                if (code == 200) {
                    view.showVolunteerDetail(jsonPracticeVolunteerDetail.getData());
                } else {
                    view.showVolunteerDetail(null);
                }
            }
        });
    }

    /**
     * Posts the user's phone number to learn whether they are a volunteer. Non-200 codes and
     * transport errors are both reported as null, so the caller treats them alike as a failed
     * check.
     */
    @Override
    public void checkIsVolunteer(String phone) {
        OkHttpUtils.post().url("http://service.example/vol/isVol").addParams("siteId", "137").addParams("phone", phone).build().
                execute(new JsonCallback<JsonPracticeIsVolunteer>(new GsonJsonParser()) {
            @Override
            public void onResponse(JsonPracticeIsVolunteer response, int id) {
                handleIsVolunteer((JsonPracticeIsVolunteer)response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.showIsVolunteer(null);
            }

            public void handleIsVolunteer(JsonPracticeIsVolunteer jsonPracticeIsVolunteer, int id) {
                int code = jsonPracticeIsVolunteer.getCode();
                if (code == 200) {
                    view.showIsVolunteer(jsonPracticeIsVolunteer.getData());
                } else {
                    view.showIsVolunteer(null);
                }
            }
        });
    }
}
