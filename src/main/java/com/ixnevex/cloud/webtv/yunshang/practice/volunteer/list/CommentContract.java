/*
 * Declares the three roles of the volunteer list. The view shows lists, the volunteer check and
 * messages. The data source runs the loads and searches and reports back through the same four
 * show callbacks. The presenter API is what a screen calls. Paged calls take the page number as a
 * string, and the org variants add an org id.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.volunteer.list;

import com.ixnevex.cloud.webtv.yunshang.entity.PracticeIsVolunteerBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeVolunteerBean;

import java.util.List;

public interface CommentContract {

    interface CommentView {
        void showVolunteers(List<PracticeVolunteerBean> result, boolean success);

        void appendVolunteers(List<PracticeVolunteerBean> result, boolean success);

        void showIsVolunteer(PracticeIsVolunteerBean bean);

        void showMessage(String hint, boolean success);
    }

    /**
     * Combines both sides, the five request methods plus the four view callbacks, so one object
     * can start loads and also relay their results.
     */
    interface CommentDataSource {
        void loadVolunteerList(String page);

        void loadVolunteersByOrg(String orId, String page);

        void checkIsVolunteer(String phone);

        void searchVolunteers(String key, String page);

        void searchVolunteersByOrg(String key, String page, String orgId);

        void showVolunteers(List<PracticeVolunteerBean> result, boolean success);

        void appendVolunteers(List<PracticeVolunteerBean> result, boolean success);

        void showIsVolunteer(PracticeIsVolunteerBean bean);

        void showMessage(String hint, boolean success);
    }

    interface CommentPresenterApi {
        void loadVolunteerList(String page);

        void loadVolunteersByOrg(String orId, String page);

        void checkIsVolunteer(String phone);

        void searchVolunteers(String key, String page);

        void searchVolunteersByOrg(String key, String page, String orgId);
    }
}
