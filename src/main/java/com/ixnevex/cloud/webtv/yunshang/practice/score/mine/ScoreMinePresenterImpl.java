/*
 * Relays calls between the screen's view and its model. Each request method passes straight to the
 * model, and each result method passes straight to the view. It keeps no state besides those two
 * references.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.score.mine;

import com.ixnevex.cloud.webtv.yunshang.entity.PracticeVolunteerDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;

public class ScoreMinePresenterImpl implements ScoreMineContract.ScoreMinePresenter {
    private ScoreMineContract.ScoreMineView view;
    private ScoreMineModelImpl model;

    public ScoreMinePresenterImpl(ScoreMineContract.ScoreMineView view) {
        this.view = view;
        // The model gets this presenter so it can report back; view is assigned first, so any
        // callback the model makes already finds a view.
        model = new ScoreMineModelImpl(this);
    }

    @Override
    public void loadVolunteerDetail(String volId) {
        model.loadVolunteerDetail(volId);
    }

    @Override
    public void loadUpToken(boolean isLoading) {
        // The isLoading flag goes to the model unchanged; showUpToken takes a flag of the same
        // name and forwards it to the view.
        model.loadUpToken(isLoading);
    }

    @Override
    public void updateAvatar(String volId, String logo) {
        model.updateAvatar(volId, logo);
    }

    @Override
    public void showVolunteerDetail(PracticeVolunteerDetailBean bean) {
        // Nothing is checked here: a null bean reaches the view as is.
        view.showVolunteerDetail(bean);
    }

    @Override
    public void showError(String error) {
        view.showError(error);
    }

    @Override
    public void showUpToken(UpTokenBean bean, boolean isLoading) {
        view.showUpToken(bean, isLoading);
    }

    @Override
    public void setLoading(boolean isLoading) {
        view.setLoading(isLoading);
    }

    @Override
    public void showAvatarUpdateFailure(String msg) {
        view.showAvatarUpdateFailure(msg);
    }

    @Override
    public void showAvatarUpdateSuccess(String msg) {
        view.showAvatarUpdateSuccess(msg);
    }
}
