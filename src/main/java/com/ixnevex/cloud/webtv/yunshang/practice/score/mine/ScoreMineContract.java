/*
 * Declares the three roles of one screen's model-view-presenter split. The view receives volunteer
 * detail, upload tokens, errors, loading state and avatar-update outcomes. The model loads detail,
 * loads tokens and updates the avatar.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.score.mine;

import com.ixnevex.cloud.webtv.yunshang.entity.PracticeVolunteerDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;

public interface ScoreMineContract {
    interface ScoreMineView {
        void showVolunteerDetail(PracticeVolunteerDetailBean bean);

        void showUpToken(UpTokenBean bean, boolean isLoading);

        void showError(String error);

        void showAvatarUpdateFailure(String msg);

        void setLoading(boolean isLoading);

        void showAvatarUpdateSuccess(String msg);
    }

    interface ScoreMineModel {
        void loadVolunteerDetail(String volId);

        void updateAvatar(String volId, String logo);

        void loadUpToken(boolean isLoading);
    }

    /**
     * Repeats the model's three request methods and the view's six result methods with the same
     * signatures, so one object can stand between both sides.
     */
    interface ScoreMinePresenter {
        void loadVolunteerDetail(String volId);

        void showVolunteerDetail(PracticeVolunteerDetailBean bean);

        void showUpToken(UpTokenBean bean, boolean isLoading);

        void showError(String error);

        void setLoading(boolean isLoading);

        void updateAvatar(String volId, String logo);

        void showAvatarUpdateFailure(String msg);

        void loadUpToken(boolean isLoading);

        void showAvatarUpdateSuccess(String msg);
    }

}
