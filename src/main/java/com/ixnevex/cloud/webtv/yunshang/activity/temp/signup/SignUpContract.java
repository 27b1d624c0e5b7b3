/*
 * Declares the three roles of the sign-up screen: the view, the model that talks to the server,
 * and the presenter between them. The view calls the presenter's request methods (loadActivity,
 * checkSign, requestUpToken, submitSign), which forward to the model. The model reports each
 * outcome back through the presenter's callback methods, and the presenter turns those into view
 * calls.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.signup;

import com.ixnevex.cloud.webtv.yunshang.entity.ActivityViewBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityViewOptionBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerResultBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UploadBean;

import java.util.HashMap;
import java.util.List;

public interface SignUpContract {
    interface SignUpPresenter {
        void onLoadError(int type, String msg);

        void onCheckMessage(String msg);

        void onActivityLoaded(List<ActivityViewBean> activties);

        void loadActivity(int activityId);

        void checkSign(String userName);

        /**
         * Matches the chosen option names against the server's option objects and returns their
         * ids joined with commas.
         */
        String buildOptionIds(List<String> optionName, List<ActivityViewOptionBean> options);

        void onUpTokenReady(UpTokenBean upToken, boolean show);

        void requestUpToken(boolean isVideo);

        /**
         * Sorts the uploads by type into form parameters and appends image answers to the given
         * results list before submitting.
         */
        void submitSign(List<PlayerResultBean> playerResultBeans, List<UploadBean> uploads, int id, String workName, String workDesc, String id1, String videoWorkName);

        void onSignSuccess();

        void onSignError(int errorCode, String msg);

        void onLoadingChanged(boolean isShow);

        void onNotSigned();

        String joinIds(List<String> optionName);
    }

    interface SignUpModel {
        void loadActivity(int activityId);

        void checkSign(String userName);

        void submitSignUp(HashMap<String, String> params);

        void requestUpToken(boolean isVideo);
    }

    interface SignUpView {
        void showToast(String msg);

        void showError(int errorCode, String msg);

        void showMessage(String msg);

        void showUpToken(UpTokenBean bean, boolean show);

        void showActivities(List<ActivityViewBean> beans);

        void showEmpty();

        /**
         * The presenter compares this id with each image upload's view id to mark which image is
         * flagged for display.
         */
        int getSelectedViewId();

        void setLoading(boolean isShow);

        void showSignUpSuccess();

        void showAlreadySigned();
    }
}
