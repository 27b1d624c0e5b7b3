/*
 * Groups the callback interfaces a screen implements with the request interface its presenter
 * exposes, so list, detail and volunteer-check results come back through the matching show
 * methods.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.rank.person;

import com.ixnevex.cloud.webtv.yunshang.entity.PracticeIsVolunteerBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeVolunteerBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeVolunteerDetailBean;

import java.util.List;

public interface PracticeRankContract {
    interface RankView {
        void showTip(String volunteerId);
        void showPageTip(String page, int type);
        void showVolunteers(List<PracticeVolunteerBean> volunteers, boolean load);
        void showVolunteerDetail(PracticeVolunteerDetailBean bean);
        void showListError(String error, boolean load);
        void showPhoneCheck(String phone);
        void showIsVolunteer(PracticeIsVolunteerBean bean);
    }

    /**
     * A narrower callback set than RankView, lacking the tip, page-tip and phone-check methods.
     */
    interface RankResultView {
        void showVolunteers(List<PracticeVolunteerBean> volunteers, boolean load);
        void showVolunteerDetail(PracticeVolunteerDetailBean bean);
        void showListError(String error, boolean load);
        void showIsVolunteer(PracticeIsVolunteerBean bean);
    }

    /**
     * Every request returns void, so its outcome can reach the screen only through a view
     * callback.
     */
    interface RankPresenterApi {
        void loadList(String page, int type);
        void loadDetail(String volunteerId);
        void checkIsVolunteer(String phone);
    }
}
