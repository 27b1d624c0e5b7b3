/*
 * Declares the three roles of the street list screen: the view asks the presenter to load, the
 * presenter delegates to the list model, and results return through the presenter to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.substreet.fragment;

import com.ixnevex.cloud.webtv.yunshang.entity.PracticeListBean;

import java.util.List;

public interface SubStreetContract {

    interface Presenter {

        void loadList(String id, String type, String page);

        void showList(List<PracticeListBean> list, boolean moreClick);

        void showError(String msg, boolean moreClick);

    }

    interface ListModel {

        void loadList(String id, String type, String page);

    }

    interface SubStreetView {

        /**
         * moreClick is true when the result belongs to a page after the first.
         */
        void showList(List<PracticeListBean> list, boolean moreClick);

        void showError(String msg, boolean moreClick);

    }

}
