/*
 * Shows a long-duration custom toast at the bottom center, 64 pixels up, with the user name from
 * an order and the total amount they gave the host. Each call inflates a new view and replaces the
 * static toast reference with a new Toast.
 */
package com.ixnevex.cloud.webtv.yunshang.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.OrdersBean;

public class RewardToast {

    private static Toast toast;

    public static void showRewardToast(Activity activity, OrdersBean ordersBean) {
        View view = activity.getLayoutInflater().inflate(R.layout.toast_reward, (ViewGroup) activity.findViewById(R.id.llToast));
        TextView userName = (TextView) view.findViewById(R.id.user_name);
        TextView totalNumber = (TextView) view.findViewById(R.id.total_number);
        totalNumber.setText(" 打赏了主播 ￥" + ordersBean.getTotal_amount());
        userName.setText(ordersBean.getUser_name());
        toast = new Toast(activity);
        toast.setGravity(Gravity.BOTTOM|Gravity.CENTER, 0, 64);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }


}
