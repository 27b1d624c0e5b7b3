/*
 * Declares the three sides of the order form. The view shows type options, load and submit
 * results, and either an upload token or the case of no token. The model side covers the option
 * load, a submission with nine string fields, upload requests and the matching result callbacks.
 * The presenter side starts the option load, the submission and the token request. isCover is
 * passed along with each upload step.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.order;

import com.ixnevex.cloud.webtv.yunshang.entity.PracticeOrderListBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;

public interface OrderContract {

    interface OrderView {
        void showOrderOptions(PracticeOrderListBean data);

        void showLoadError(String message);

        void showSubmitSuccess(String message);

        void showSubmitError(String message);

        void showUploadToken(UpTokenBean data, boolean isCover);

        void showUploadProgress(boolean isCover);
    }

    interface OrderModel {
        void showLoadError(String instId);

        void onOrderSubmitted(String age, String gender, String address, String detail, String name, String creator, String type, String imgs, String phone);

        void onUploadRequested(boolean isCover);

        void onOptionsLoaded(PracticeOrderListBean data);

        void onSubmitSuccess(String message);

        void onSubmitError(String message);

        void showMessage(String message);

        void onUploadTokenLoaded(UpTokenBean data, boolean isCover);

        void onUploadFailed(boolean isCover);
    }

    interface OrderPresenter {
        void loadOptions(String instId);

        void submitOrder(String age, String gender, String address, String detail, String name, String creator, String type, String imgs, String phone);

        void requestUploadToken(boolean isCover);
    }
}
