/*
 * Relays between PracticeOrderActivity and PracticeOrderModelImpl. Calls from the activity go
 * straight to the model, and each model result goes straight to one activity method. The class
 * holds no state beyond these two references, and each relay is a single call with no checks.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.order;

import com.ixnevex.cloud.webtv.yunshang.entity.PracticeOrderListBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;

public class PracticeOrderPresenterImpl implements OrderContract.OrderModel {

    private PracticeOrderActivity activity;
    private PracticeOrderModelImpl model;

    PracticeOrderPresenterImpl(PracticeOrderActivity activity) {
        this.activity = activity;
        // Creating the model here hands it this presenter as the target of its asynchronous
        // callbacks.
        this.model = new PracticeOrderModelImpl(this);
    }

    @Override
    public void showLoadError(String instId) {
        model.loadOptions(instId);
    }

    @Override
    public void onOrderSubmitted(String age, String gender, String address, String detail, String name, String creator, String type, String imgs, String phone) {
        model.submitOrder(age, gender, address, detail, name, creator, type, imgs, phone);
    }

    @Override
    public void onUploadRequested(boolean isCover) {
        model.requestUploadToken(isCover);
    }

    @Override
    public void onOptionsLoaded(PracticeOrderListBean data) {
        activity.showOrderOptions(data);
    }

    @Override
    public void onSubmitSuccess(String message) {
        // Messages arriving here come from loadOptions when the type list could not be loaded, and
        // they are shown through the activity's load-error method.
        activity.showLoadError(message);
    }

    @Override
    public void onSubmitError(String message) {
        activity.showSubmitSuccess(message);
    }

    @Override
    public void showMessage(String message) {
        activity.showSubmitError(message);
    }

    @Override
    public void onUploadTokenLoaded(UpTokenBean data, boolean isCover) {
        activity.showUploadToken(data, isCover);
    }

    @Override
    public void onUploadFailed(boolean isCover) {
        activity.showUploadProgress(isCover);
    }
}
