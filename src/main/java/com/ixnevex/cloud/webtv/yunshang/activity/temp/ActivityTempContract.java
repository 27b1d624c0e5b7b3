/*
 * Wires the activity-list screen: the presenter picks a fetch by type, and the model loads that
 * list and calls back into the presenter, which passes lists or messages to View2.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp;

import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListTempBean;

import java.util.List;

public interface ActivityTempContract {
    interface Model {
        void fetchActivityList(int actId);
        void fetchCollectionList(int actId);
        void fetchUserList(int actId);
    }

    interface Presenter {
        void showMessage(int type, String msg);
        void showList(List<ActivityListTempBean> list);
        void loadByType(int actId, int type);

    }

    interface View2 {
        void showList(List<ActivityListTempBean> list);
        void showError(String msg);
    }
}
