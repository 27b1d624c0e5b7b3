/*
 * Passes person-rank requests from the view to a RankApi helper and passes the helper's results
 * back to the view. The three request methods start a page load, a detail load or a phone check.
 * The show callbacks hand each result, unchanged, to the RankResultView given at construction.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.rank.person;

import com.ixnevex.cloud.webtv.yunshang.entity.PracticeIsVolunteerBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeVolunteerBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeVolunteerDetailBean;

import java.util.List;

public class PersonRankPresenter implements PracticeRankContract.RankView{
    private PracticeRankContract.RankResultView view;
    private RankApi helper;

    public PersonRankPresenter(PracticeRankContract.RankResultView view){
        this.view=view;
        // The helper gets this presenter so its results come back through the show callbacks
        // below.
        helper=new RankApi(this);
    }

    @Override
    public void showPageTip(String instId, int page) {
        helper.loadList(instId,page);
    }

    @Override
    public void showTip(String id) {
        helper.loadDetail(id);
    }

    @Override
    public void showPhoneCheck(String phone) {
        helper.checkIsVolunteer(phone);
    }

    @Override
    public void showVolunteerDetail(PracticeVolunteerDetailBean volunteerDetailBean) {
        view.showVolunteerDetail(volunteerDetailBean);
    }

    @Override
    public void showIsVolunteer(PracticeIsVolunteerBean volunteerBean) {
        view.showIsVolunteer(volunteerBean);
    }

    @Override
    public void showVolunteers(List<PracticeVolunteerBean> list, boolean isLoadMore) {
        // isLoadMore is passed through as received, so the view alone decides whether to append or
        // replace.
        view.showVolunteers(list,isLoadMore);
    }

    @Override
    public void showListError(String message, boolean isLoadMore) {
        view.showListError(message, isLoadMore);
    }

}
