/*
 * Builds the row list from ROWS when the view is created, each row a text item that routes to its
 * path, and registers on the event bus so that a posted BooleanEvent refreshes the name and head.
 * showUser reads the stored nickName and headicon, and tapping the name while signed out opens
 * login. The registration lasts from onCreateView to onDestroyView.
 */
package com.ixnevex.cloud.webtv.yunshang.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.event.BusProvider;
import com.ixnevex.cloud.webtv.yunshang.utils.event.Events;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The 我的 tab: the signed-in user's head and nick name (or 登录), and one row to each of the user's
 * own screens and to the areas that no other screen opens. Routes that need a login ask for it.
 */
public class MineFragment extends BaseFragment {
    /**
     * Each pair is a route path and its label; rows appear in this order, and adding a screen only
     * needs a new pair here.
     */
    private static final String[][] ROWS = {
            {"userinfo", "个人信息"}, {"waller", "我的钱包"}, {"message", "我的消息"}, {"collect", "我的收藏"},
            {"share_Home", "邀请好友"}, {"user_list", "粉丝和关注"}, {"scoop_mine", "我的爆料"},
            {"scoop_attention", "我的关注"}, {"circle_shield", "屏蔽名单"}, {"modify", "修改密码"},
            {"scoop", "爆料"}, {"coupon_home_activity", "优惠券"}, {"activity_list_temp", "活动"},
            {"login_code", "验证码登录"}, {"register", "注册"}};

    @BindView(R.id.rows)
    LinearLayout rows;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.name)
    TextView name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);
        for (final String[] row : ROWS) {
            TextView item = (TextView) inflater.inflate(R.layout.item_mine_row, rows, false);
            item.setText(row[1]);
            // row is final, so each listener keeps its own path; go(this) starts the route from
            // the fragment.
            item.setOnClickListener(v -> Router.build(row[0]).go(this));
            rows.addView(item);
        }
        // Registered after bind because showUser writes to the bound views; the matching
        // unregister in onDestroyView keeps a recreated view from registering twice, which
        // EventBus rejects.
        BusProvider.getInstance().register(this);
        // Called directly with null for the first paint, which works because the method never
        // reads its event.
        showUser(null);
        return view;
    }

    @OnClick(R.id.name)
    void onName() {
        // When signed in, a tap on the name does nothing.
        if (!signedIn()) {
            RouterUtils.goToLoginDelayed(getContext(), 0);
        }
    }

    private static boolean signedIn() {
        // A user counts as signed in when StringUtils reports the stored userName as not empty.
        return StringUtils.isNotEmpty((String) AppContext.getInstance().get("userName"));
    }

    /** the stored user, again on each login */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showUser(Events.BooleanEvent event) {
        name.setText(signedIn() ? (String) AppContext.getInstance().get("nickName") : "登录");
        // The head image is loaded from the stored headicon whether or not the user is signed in.
        Glide.with(this).load(AppContext.getInstance().get("headicon")).into(head);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
    }
}
