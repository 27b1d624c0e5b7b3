/*
 * Covers placing a service order from the practice tab: choosing a type, filling detail, address,
 * name, age and gender, attaching two pictures, submitting, and then finding the order with its
 * thumbnails under my orders. Two further tests make the upload token or the type list fail.
 * Navigation, clicks, text checks and route opening come from PracticeTestSupport, and pictures
 * are attached with ScoopSubmitTest.pick.
 */
package com.ixnevex.cloud.webtv.yunshang.practice;

import static com.ixnevex.cloud.webtv.yunshang.scoop.ScoopSubmitTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.practice.center.PracticeCenterActivity;
import com.ixnevex.cloud.webtv.yunshang.practice.order.PracticeOrderActivity;
import com.ixnevex.cloud.webtv.yunshang.practice.order.mine.PracticeOrderMineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PracticeOrderTest extends PracticeTestSupport {

    @Test
    public void anOrderWithAgeGenderAndTwoPicturesReachesTheServerAndMyOrdersShowsTheirThumbnails() throws Exception {
        HomeActivity home = practiceTab(PHONE);
        click(home, "我要点单");
        final PracticeOrderActivity order = next(home, PracticeOrderActivity.class);
        // Order types come from the server, so the type is clicked only after it appears.
        waitFor(() -> shows(order, "文化服务"));
        click(order, "文化服务");
        ((EditText) order.findViewById(R.id.detail)).setText("社区老人需要读报");
        ((EditText) order.findViewById(R.id.address)).setText("岱宗大街1号");
        ((EditText) order.findViewById(R.id.name)).setText("赵新人");
        ((EditText) order.findViewById(R.id.age)).setText("68");
        ((EditText) order.findViewById(R.id.gender)).setText("女");
        pick(order, R.id.pictures, "room.jpg");
        pick(order, R.id.pictures, "door.jpg");
        click(order, "提交");
        // A successful submit finishes the order screen and shows the awaiting-review toast.
        waitFor(order::isFinishing);
        assertEquals("上传成功，等待审核！", ShadowToast.getTextOfLatestToast());
        JsonObject sent = server.list("orders").get(0).getAsJsonObject();
        // the model sends age and gender under the same hidden name: the record keeps both
        assertEquals("[\"68\",\"女\"]", sent.get("").toString());
        String images = sent.get("images").toString();
        // Each uploaded key's public address must appear among the order's images, and there must
        // be exactly two.
        for (JsonElement upload : server.list("circle_uploads")) {
            assertTrue(images, images.contains("http://img.cityapp.example/practice/" + upload.getAsJsonObject().get("key").getAsString()));
        }
        assertEquals(2, sent.getAsJsonArray("images").size());

        click(home, "小美中心");
        PracticeCenterActivity centre = next(home, PracticeCenterActivity.class);
        click(centre, "我的订单");
        final PracticeOrderMineActivity mine = next(centre, PracticeOrderMineActivity.class);
        waitFor(() -> shows(mine, "社区老人需要读报"));
        // With two pictures the second thumbnail shows and the three-picture block is invisible,
        // still taking its space.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.pic_two).getVisibility());
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.pic_three_layout).getVisibility());
    }

    @Test
    public void anOrderWhosePicturesGetNoUploadTokenIsReported() throws Exception {
        // A null reply gives no upload token, so the picture cannot be sent.
        server.on("/api#getUpToken", (s, r) -> null);
        // The order screen is opened by the practice_order route with type id 0 and institution 1,
        // without going through the tab.
        final PracticeOrderActivity order = open(home(), "practice_order", PracticeOrderActivity.class, "id", "0", "instId", "1");
        pick(order, R.id.pictures, "room.jpg");
        click(order, "提交");
        waitFor(() -> "上传失败，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
        // The failure is reported by toast and the screen stays open for another try.
        assertFalse(order.isFinishing());
    }

    @Test
    public void ordersTypesThatFailToLoadAreReported() throws Exception {
        // When the type options fail with 500, the message shows on the screen itself.
        server.on("/order/option", (s, r) -> StubServer.fail(500, "busy"));
        final PracticeOrderActivity order = open(home(), "practice_order", PracticeOrderActivity.class, "id", "0", "instId", "1");
        waitFor(() -> shows(order, "获取类型出错，请稍后再试！"));
    }
}
