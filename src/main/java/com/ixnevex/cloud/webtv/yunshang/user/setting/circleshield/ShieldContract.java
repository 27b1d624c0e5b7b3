/*
 * Declares the three roles behind the circle block-list screen. ShieldModel issues the block-list,
 * block and unblock requests. ShieldView is implemented by the presenter, which the screen calls
 * and the model reports back to. ShieldListView lists the screen callbacks that show results,
 * matching what ShieldPresenter calls on its activity.
 */
package com.ixnevex.cloud.webtv.yunshang.user.setting.circleshield;

import android.widget.ImageView;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public interface ShieldContract
{
    /**
     * Each method starts an asynchronous request and returns at once; results arrive later through
     * the presenter.
     */
    interface ShieldModel
    {
        void loadShieldList();

        void blockUser(String circleUserId, ImageView circleShieldImg);

        void unblockUser(String circleUserId, ImageView circleShieldImg);
    }

    /**
     * Screen-side callbacks; the ImageView passed in is the one the user tapped, handed back
     * unchanged.
     */
    interface ShieldListView
    {
        void showBlockError(String error);

        void showBlockUser(String circleUserId, ImageView circleShieldImg);

        void showUserList(List<CircleHomeBean.User> dataList);

        void showUnblockError(String error);

        void showUnblockUser(String circleUserId, ImageView circleShieldImg);

        void showSuccess(String message);

        void showWarning(String message);
    }

    /**
     * Mixes request starters (loadShields, showBlockedUser, showUnblockedUser) with result relays,
     * so a name starting with "show" may still trigger a network call.
     */
    interface ShieldView
    {
        void loadShields();

        void showShields(List<CircleHomeBean.User> dataList);

        void showError(int which, String error);

        void showBlockedUser(String circleUserId, ImageView circleShieldImg);

        void showUnblockedUser(String circleUserId, ImageView circleShieldImg);

        void showBlockSuccess(String circleUserId, ImageView circleShieldImg);

        void showToast(String message);

        void showUnblockSuccess(String circleUserId, ImageView circleShieldImg);

        void showUnblockError(String message);
    }
}
