/*
 * Covers the user's messages, collections, block list and follow list. Each test logs in through a
 * route and then opens that route again with LoginSupport.open. Assertions check both the screen
 * texts and the stub server's lists from mine.json, so each action is verified where it lands. The
 * last test removes or adds server rows behind screens that are already open, so the server
 * refuses each action and the screen must show the refusal and keep its state.
 */
package com.ixnevex.cloud.webtv.yunshang.user.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.news.normal.NormalNewsActivity;
import com.ixnevex.cloud.webtv.yunshang.user.collect.CollectActivity;
import com.ixnevex.cloud.webtv.yunshang.user.message.MessageActivity;
import com.ixnevex.cloud.webtv.yunshang.user.setting.circleshield.CircleShieldActivity;
import com.ixnevex.cloud.webtv.yunshang.user.userlist.UserListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineTest extends LoginSupport {
    /**
     * The signed-in user's phone, used by following to count that user's follow rows.
     */
    private static final String ME = "13800000001";

    @Override
    protected String data() {
        return "mine.json";
    }

    @Test
    public void messagesListTheUsersOwnAndAreMarkedReadOnceShown() throws Exception {
        loginThrough("message");
        MessageActivity messages = open("message", MessageActivity.class);
        assertTrue(shows(messages, "系统通知") && shows(messages, "报名即将截止"));
        assertFalse(shows(messages, "别人的消息"));
        // Exactly one unread marker is shown before the screen marks it.
        assertEquals(1, texts(messages.getWindow().getDecorView()).stream().filter("未读"::equals).count());
        // The first message's flag turns to 1 once shown, while the one at index 2 stays at 0. A
        // reopened screen then shows no unread marker.
        waitFor(() -> server.list("messages").get(0).getAsJsonObject().get("flag").getAsInt() == 1);
        assertEquals(0, server.list("messages").get(2).getAsJsonObject().get("flag").getAsInt());
        assertFalse(shows(open("message", MessageActivity.class), "未读"));
    }

    @Test
    public void collectionsListOpenOneAndDeleteOne() throws Exception {
        loginThrough("collect");
        CollectActivity collect = open("collect", CollectActivity.class);
        assertTrue(shows(collect, "城东新建公园本月开放") && shows(collect, "地铁三号线试运行"));
        ((View) find(collect.getWindow().getDecorView(), "地铁三号线试运行").getParent().getParent()).performClick();
        assertEquals("9002", next(collect, NormalNewsActivity.class).getIntent().getStringExtra("id"));
        // Deleting removes the first collection from the screen and leaves one on the server.
        tap(collect, "删除");
        waitFor(() -> !shows(collect, "城东新建公园本月开放"));
        assertTrue(shows(collect, "地铁三号线试运行"));
        assertEquals(1, server.list("collects").size());
    }

    @Test
    public void shieldListUnblocksAUser() throws Exception {
        loginThrough("circle_shield");
        CircleShieldActivity shield = open("circle_shield", CircleShieldActivity.class);
        View toggle = toggle(shield, "阿美");
        // A selected toggle means the user is blocked.
        assertTrue(toggle.isSelected());
        toggle.performClick();
        waitFor(() -> ShadowToast.showedToast("解除屏蔽成功！"));
        assertFalse(toggle.isSelected());
        assertEquals(0, server.list("blocks").size());
    }

    @Test
    public void followingAFanAndUnfollowingChangeTheFollowList() throws Exception {
        loginThrough("user_list");
        UserListActivity users = open("user_list", UserListActivity.class);
        assertTrue(toggle(users, "小李").isSelected());
        toggle(users, "老王").performClick();
        waitFor(() -> toggle(users, "老王").isSelected());
        // After following, the signed-in user has two follow rows on the server.
        assertEquals(2, following());

        UserListActivity again = open("user_list", UserListActivity.class);
        // Page 1 of the pager is the follow list.
        View follows = again.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1").getView();
        assertTrue(find(follows, "小李") != null && find(follows, "老王") != null);
        ((View) find(follows, "小李").getParent()).findViewById(R.id.user_toggle).performClick();
        waitFor(() -> following() == 1);
        // A freshly opened list must show the unfollow.
        assertFalse(toggle(open("user_list", UserListActivity.class), "小李").isSelected());
    }

    @Test
    public void refusalsOfTheServerShowItsMessages() throws Exception {
        loginThrough("collect");
        CollectActivity collect = open("collect", CollectActivity.class);
        // The collection is removed on the server first, so the delete is refused.
        server.list("collects").remove(0);
        tap(collect, "删除");
        waitFor(() -> ShadowToast.showedToast("取消失败，请稍后重试！"));

        CircleShieldActivity shield = open("circle_shield", CircleShieldActivity.class);
        // Removing the block first makes the unblock fail, and the toggle must stay selected.
        server.list("blocks").remove(0);
        toggle(shield, "阿美").performClick();
        waitFor(() -> ShadowToast.showedToast("未屏蔽，无法取消屏蔽"));
        assertTrue(toggle(shield, "阿美").isSelected());

        UserListActivity users = open("user_list", UserListActivity.class);
        // A follow row added in advance makes the follow a duplicate that the server refuses.
        server.list("follows").add(JsonParser.parseString("{\"username\": \"" + ME + "\", \"dstUsername\": \"13800000003\"}"));
        toggle(users, "老王").performClick();
        waitFor(() -> ShadowToast.showedToast("已关注，无法重复关注"));
        assertFalse(toggle(users, "老王").isSelected());
    }

    /**
     * Counts the server's follow rows whose username is ME; rows of other users are skipped.
     */
    private int following() {
        int n = 0;
        for (JsonElement e : server.list("follows")) {
            if (ME.equals(e.getAsJsonObject().get("username").getAsString())) n++;
        }
        return n;
    }

    private static View toggle(Activity screen, String nickName) {
        // The toggle is looked up in the same parent as the nickname text, which ties it to that
        // user's row.
        return ((View) find(screen.getWindow().getDecorView(), nickName).getParent()).findViewById(R.id.user_toggle);
    }

    private static void tap(Activity screen, String text) throws Exception {
        find(screen.getWindow().getDecorView(), text).performClick();
        // settle lets any request that the tap started finish.
        settle();
    }
}
