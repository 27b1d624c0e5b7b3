/*
 * Declares the report flow: the view triggers ComplainPresenter.report, and the model sends it and
 * answers through reportSuccess or reportFailure. The presenter relays these to showSuccess or
 * showError.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.complain;

public interface ComplainContract {

    interface ComplainModel {

        void report(String objectId, String dstUsername, String type, String content);
    }

    interface ComplainPresenter {

        void report(String objectId, String dstUsername, String type, String content);

        void reportSuccess(String msg);

        void reportFailure(String msg);
    }

    interface ComplainView {

        void showSuccess(String msg);

        void showError(String msg);
    }
}
