/*
 * Connects the practice-study view and model, passing each request to the model and each result or
 * error to the view with no change. The constructor builds its own model, so every presenter owns
 * exactly one model, and that model calls back into it.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.study;

import com.ixnevex.cloud.webtv.yunshang.entity.SpecialDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.List;

public class PracticeStudyPresenterImpl implements PracticeStudyContract.PracticeStudyPresenter {

    private PracticeStudyModelImpl model;
    private PracticeStudyActivity activity;

    /**
     * Creates the model with this presenter as its callback target, so the model's results come
     * back through this object.
     */
    public PracticeStudyPresenterImpl(PracticeStudyActivity view) {
        this.activity = view;
        this.model = new PracticeStudyModelImpl(this);
    }

    @Override
    public void requestSubSections(String sections) {
        model.requestSubSections(sections);
    }

    @Override
    public void requestTopicNews(String sections) {
        model.requestTopicNews(sections);
    }

    @Override
    public void onUnionsLoaded(List<UnionBean> list) {
        activity.onUnionsLoaded(list);
    }

    @Override
    public void onSpecialsLoaded(List<SpecialDetailBean> list) {
        activity.onSpecialsLoaded(list);
    }

    @Override
    public void onError(String message) {
        activity.onError(message);
    }
}
