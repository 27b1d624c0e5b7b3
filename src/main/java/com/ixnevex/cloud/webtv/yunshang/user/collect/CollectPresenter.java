/*
 * Sits between the favorites screen and CollectModelImpl: view requests are forwarded to the
 * model, and model results become calls on CollectActivity. The presenter creates its own model
 * and passes itself in, so each presenter has exactly one model reporting back to it.
 */
package com.ixnevex.cloud.webtv.yunshang.user.collect;

import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public class CollectPresenter implements CollectContract.CollectCallback {

    private CollectActivity activity;

    private CollectModelImpl model;

    public CollectPresenter(CollectActivity activity) {
        this.activity = activity;
        model = new CollectModelImpl(this);
    }

    @Override
    public void loadCollect(String lastDate) {
        model.loadCollect(lastDate);
    }

    @Override
    public void showCollects(List<NewsBean> newscs, boolean isAppend) {
        activity.showCollects(newscs, isAppend);
    }

    @Override
    public void showMessage(int what, String msg) {
        // Turns the model's message codes into view calls. For example, a later-page network
        // failure arrives as 1 and goes to showNetworkError, 2 goes to showEmptyHint and 3 to
        // showNoMore. Codes outside 0 to 5 are ignored.
        switch (what) {
            case 0:
                activity.showLoadError(msg);
                break;
            case 1:
                activity.showNetworkError(msg);
                break;
            case 2:
                activity.showEmptyHint(msg);
                break;
            case 3:
                activity.showNoMore(msg);
                break;
            case 4:
                activity.showParseError(msg);
                break;
            case 5:
                activity.showNetworkError(msg);
                break;
            default:
                break;
        }
    }

    @Override
    public void deleteCollect(String articleId) {
        model.deleteCollect(articleId);
    }

    @Override
    public void showDeleteError(String msg) {
        activity.showDeleteError(msg);
    }

    @Override
    public void onDeleteSuccess() {
        // Only a refresh request reaches the view; the deleted articleId is not forwarded.
        activity.refreshAfterDelete();
    }

    @Override
    public void onDeleteCancelled() {

    }
}
