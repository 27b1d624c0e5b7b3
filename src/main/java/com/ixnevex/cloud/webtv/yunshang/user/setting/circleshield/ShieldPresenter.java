/*
 * Sits between CircleShieldActivity and ShieldModelImpl and forwards calls in both directions. The
 * screen calls loadShields, showBlockedUser and showUnblockedUser, which start model requests. The
 * model later calls the remaining methods, which pass each result to the matching activity method.
 * The presenter holds no state besides these two references.
 */
package com.ixnevex.cloud.webtv.yunshang.user.setting.circleshield;

import android.widget.ImageView;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public class ShieldPresenter implements ShieldContract.ShieldView
{
    private CircleShieldActivity activity;
    private ShieldModelImpl model;

    /**
     * The presenter creates and owns its model and passes itself in, so model callbacks always
     * reach this instance.
     */
    public ShieldPresenter(CircleShieldActivity activity)
    {
        this.activity = activity;
        model = new ShieldModelImpl(this);
    }

    @Override
    public void loadShields()
    {
        model.loadShieldList();
    }

    @Override
    public void showShields(List<CircleHomeBean.User> dataList)
    {
        activity.showUserList(dataList);
    }

    @Override
    public void showError(int which, String error)
    {
        // Code 0 goes to activity.showBlockError and code 1 goes to activity.showUnblockError. Any
        // other value is silently dropped.
        switch (which)
        {
            case 0:
                activity.showBlockError(error);
                break;

            case 1:
                activity.showUnblockError(error);
                break;

            default:
                break;
        }
    }

    /**
     * Despite the name, starts the block request rather than showing anything.
     */
    @Override
    public void showBlockedUser(String circleUserId, ImageView circleShieldImg)
    {
        model.blockUser(circleUserId, circleShieldImg);
    }

    @Override
    public void showUnblockedUser(String circleUserId, ImageView circleShieldImg)
    {
        model.unblockUser(circleUserId, circleShieldImg);
    }

    @Override
    public void showBlockSuccess(String message, ImageView circleShieldImg)
    {
        activity.showBlockUser(message, circleShieldImg);
    }

    /**
     * Routes plain messages, including block failures, to the activity's showSuccess.
     */
    @Override
    public void showToast(String message)
    {
        activity.showSuccess(message);
    }

    @Override
    public void showUnblockSuccess(String message, ImageView circleShieldImg)
    {
        activity.showUnblockUser(message, circleShieldImg);
    }

    /**
     * Unblock failures appear as warnings through activity.showWarning.
     */
    @Override
    public void showUnblockError(String message)
    {
        activity.showWarning(message);
    }
}
