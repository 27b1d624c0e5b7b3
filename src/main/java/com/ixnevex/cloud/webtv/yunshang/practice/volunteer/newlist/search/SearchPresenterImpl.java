/*
 * Relays searches from the activity to the model and passes the model's results and errors back
 * unchanged. The constructor builds the model with itself as the callback, so activity, presenter
 * and model stay tied together for the screen's life.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.volunteer.newlist.search;

import com.ixnevex.cloud.webtv.yunshang.entity.PracticeVolunteerBean;

import java.util.List;

public class SearchPresenterImpl implements SearchContract.SearchPresenter {

    private PracticeVolSearchActivity activity;
    private SearchModelImpl model;

    SearchPresenterImpl(PracticeVolSearchActivity activity) {
        this.activity = activity;
        model = new SearchModelImpl(this);
    }

    @Override
    public void search(String keyword, String pageNum) {
        model.fetch(keyword, pageNum);
    }

    @Override
    public void showResults(List<PracticeVolunteerBean> results, boolean isDown) {
        activity.showResults(results, isDown);
    }

    @Override
    public void showError(String errMsg, boolean isDown) {
        activity.showError(errMsg, isDown);
    }
}
