/*
 * Sits between a volunteer list view and the remote model: each load, check or search call is
 * passed unchanged to the model, and each result the model reports back is passed unchanged to the
 * view. The presenter and the model hold references to each other, so results reach the view only
 * through this class's show, append and message methods.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.volunteer.list;

import com.ixnevex.cloud.webtv.yunshang.entity.PracticeIsVolunteerBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeVolunteerBean;

import java.util.List;

public class VolunteerListPresenter implements CommentContract.CommentDataSource {
    private CommentContract.CommentView view;
    private VolunteerRemoteModel model;

    /**
     * Creates its own model and hands it this presenter, so every network callback the model
     * receives is routed back here and then to the view given in this constructor.
     */
    VolunteerListPresenter(CommentContract.CommentView view) {
        this.view = view;
        model = new VolunteerRemoteModel(this);
    }

    @Override
    public void loadVolunteerList(String page) {
        model.loadVolunteerList(page);
    }

    @Override
    public void loadVolunteersByOrg(String orId, String page) {
        model.loadVolunteersByOrg(orId, page);
    }

    @Override
    public void checkIsVolunteer(String phone) {
        model.checkIsVolunteer(phone);
    }

    @Override
    public void searchVolunteers(String key, String page) {
        model.searchVolunteers(key, page);
    }

    @Override
    public void searchVolunteersByOrg(String key, String page, String orgId) {
        model.searchVolunteersByOrg(key, page, orgId);
    }

    @Override
    public void showVolunteers(List<PracticeVolunteerBean> result, boolean success) {
        view.showVolunteers(result, success);
    }

    @Override
    public void appendVolunteers(List<PracticeVolunteerBean> result, boolean success) {
        view.appendVolunteers(result, success);
    }

    @Override
    public void showIsVolunteer(PracticeIsVolunteerBean bean) {
        view.showIsVolunteer(bean);
    }

    @Override
    public void showMessage(String hint, boolean success) {
        view.showMessage(hint, success);
    }
}
