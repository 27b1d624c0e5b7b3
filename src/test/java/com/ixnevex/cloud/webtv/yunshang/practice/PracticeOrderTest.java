package com.ixnevex.cloud.webtv.yunshang.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.practice.order.PracticeOrderActivity;
import com.ixnevex.cloud.webtv.yunshang.practice.order.mine.PracticeOrderMineActivity;
import com.ixnevex.cloud.webtv.yunshang.practice.score.PracticeScoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PracticeOrderTest extends PracticeTestSupport {

    @Test
    public void anOrderIsPlacedAndThenAppearsInMyOrders() throws Exception {
        HomeActivity home = home();
        final PracticeOrderActivity order = open(home, "practice_order", PracticeOrderActivity.class,
                "id", "0", "instId", "1", "userName", PHONE);
        waitFor(() -> shows(order, "文化服务"));
        click(order, "文化服务");
        ((EditText) order.findViewById(R.id.detail)).setText("社区老人需要读报");
        ((EditText) order.findViewById(R.id.address)).setText("岱宗大街1号");
        ((EditText) order.findViewById(R.id.name)).setText("赵新人");
        click(order, "提交");
        waitFor(order::isFinishing);
        assertEquals("上传成功，等待审核！", ShadowToast.getTextOfLatestToast());

        PracticeScoreActivity score = open(home, "practice_score", PracticeScoreActivity.class, "userName", PHONE, "identity", 0);
        click(score, "我的订单");
        final PracticeOrderMineActivity mine = next(score, PracticeOrderMineActivity.class);
        waitFor(() -> shows(mine, "社区老人需要读报"));
        assertTrue(shows(mine, "文化服务"));
    }

    @Test
    public void ordersTypesThatFailToLoadAreReported() throws Exception {
        server.on("/order/option", (s, r) -> StubServer.fail(500, "busy"));
        final PracticeOrderActivity order = open(home(), "practice_order", PracticeOrderActivity.class, "id", "0", "instId", "1");
        waitFor(() -> shows(order, "获取类型出错，请稍后再试！"));
    }
}
