/*
 * Declares the three layers of the volunteer search. The model fetches a page, and the presenter
 * both starts searches and relays the model's results or errors to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.volunteer.newlist.search;

import com.ixnevex.cloud.webtv.yunshang.entity.PracticeVolunteerBean;

import java.util.List;

public interface SearchContract {

    interface SearchModel {
        void fetch(String keyword, String pageNum);
    }

    interface SearchPresenter {
        void search(String keyword, String pageNum);
        void showError(String errMsg, boolean isDown);
        void showResults(List<PracticeVolunteerBean> results, boolean isDown);
    }

    interface SearchView {
        void showError(String errMsg, boolean isDown);
        void showResults(List<PracticeVolunteerBean> results, boolean isDown);
    }

}
