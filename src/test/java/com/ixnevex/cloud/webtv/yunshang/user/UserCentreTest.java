/*
 * Logs in from the mine tab on the mine.json data, then taps each row of the signed-in page and
 * checks that the route it starts has the expected name. A 我的 menu entry is added to the server's
 * config before the home opens, so the bottom bar can offer that tab. Rows are listed as label and
 * route pairs, and each started intent is taken off Robolectric's queue before the next tap.
 */
package com.ixnevex.cloud.webtv.yunshang.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.ixnevex.cloud.webtv.yunshang.AppTestSupport;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.NewsRouterTest;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.home.HomeTest;
import com.ixnevex.cloud.webtv.yunshang.user.newlogin.NewLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserCentreTest extends AppTestSupport {

    @Override
    protected String data() {
        return "mine.json";
    }

    @Test
    public void signedOutTheMineTabLogsInThenShowsTheUserAndEachRowOpensItsScreen() throws Exception {
        // The menu must be in the config before openHome, which reads it while starting.
        server.table("config").getAsJsonObject().getAsJsonArray("menus").add(JsonParser.parseString("{\"name\": \"我的\", \"type\": \"mine\"}"));
        HomeActivity home = HomeTest.openHome();
        find(home.findViewById(R.id.bottom_bar), "我的").performClick();
        // Idling the main looper lets the tab switch finish before its page is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View page = home.findViewById(R.id.rows);
        find(page, "登录").performClick();
        NewLoginActivity login = next(home, NewLoginActivity.class);
        if (login.findViewById(R.id.edipassword) == null) login.findViewById(R.id.userandcode).performClick();
        settle();
        ((EditText) login.findViewById(R.id.phononum)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edipassword)).setText("123456");
        login.findViewById(R.id.login).performClick();
        // The same page view is kept after login, so the wait watches it for the signed-in user's
        // name.
        waitFor(() -> find(page, "小城") != null);

        // Even indexes hold the row label and odd ones the route it must start.
        String[] rows = {"个人信息", "userinfo", "我的钱包", "waller", "我的消息", "message", "我的收藏", "collect",
                "邀请好友", "share_Home", "粉丝和关注", "user_list", "我的爆料", "scoop_mine", "我的关注", "scoop_attention",
                "屏蔽名单", "circle_shield", "修改密码", "modify", "爆料", "scoop", "优惠券", "coupon_home_activity",
                "活动", "activity_list_temp", "验证码登录", "login_code", "注册", "register"};
        for (int i = 0; i < rows.length; i += 2) {
            find(page, rows[i]).performClick();
            waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
            // The row label is the assertion message, so a failure names the row.
            assertEquals(rows[i], rows[i + 1], NewsRouterTest.routed(home));
            // Taking the intent off the queue is needed, because otherwise peek would still see
            // this tap's intent and the next wait would pass at once.
            shadowOf(home).getNextStartedActivity();
        }
    }
}
