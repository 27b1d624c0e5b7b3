/*
 * Chooses which list the model fetches and forwards the model's results to the view. The
 * constructor builds its own ActivityTempModel with this as the callback, so results flow back
 * through showList and showMessage to View2.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp;

import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListTempBean;

import java.util.List;

public class ActivityTempPresenter implements ActivityTempContract.Presenter {

    public static final int TYPE_ACTIVITY=1;
    public static final int TYPE_USER=2;
    public static final int TYPE_COLLECTION=3;

    private final ActivityTempContract.View2 view;
    private final ActivityTempModel model;

    public ActivityTempPresenter(ActivityTempContract.View2 view) {
        this.view = view;
        this.model = new ActivityTempModel(this);
    }

    @Override
    public void showMessage(int type, String msg) {
        // Only msg reaches the view; the type code from the model is dropped.
        view.showError(msg);
    }

    @Override
    public void showList(List<ActivityListTempBean> list) {
        view.showList(list);
    }

    @Override
    public void loadByType(int actId, int type) {
        // A type outside 1 to 3 matches no case, so no request is made and the view gets no
        // callback.
        switch (type){
            case TYPE_ACTIVITY:
                model.fetchActivityList(actId);
                break;
            case TYPE_USER:
                model.fetchUserList(actId);
                break;
            case TYPE_COLLECTION:
                model.fetchCollectionList(actId);
                break;
        }
    }
}
