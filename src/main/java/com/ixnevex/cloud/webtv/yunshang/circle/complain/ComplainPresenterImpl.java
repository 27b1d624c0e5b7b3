/*
 * Relays report requests from the complaint activity to ComplainModelImpl and passes the model's
 * success or failure messages back to the activity's showSuccess or showError. The constructor
 * creates the model with this presenter as its callback target.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.complain;

public class ComplainPresenterImpl implements ComplainContract.ComplainPresenter {

    private ComplainModelImpl model;
    private CircleComplainActivity view;

    public ComplainPresenterImpl(CircleComplainActivity view) {
        this.view = view;
        this.model = new ComplainModelImpl(this);
    }

    @Override
    public void report(String objectId, String dstUsername, String type, String content) {
        model.report(objectId, dstUsername, type, content);
    }

    @Override
    public void reportSuccess(String msg) {
        view.showSuccess(msg);
    }

    @Override
    public void reportFailure(String msg) {
        view.showError(msg);
    }
}
