/*
 * Robolectric tests for the user's scoop lists: the followed list, the user's own scoops,
 * following a scoop from the home list, and the login check on both list routes. Each test drives
 * real activities through Router routes and the helpers shared with ScoopHomeTest. It then checks
 * the result against the stub server's tables, the latest toast, and the text shown on screen.
 * Data changes made through `server` are seen by the activities opened after them.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop;

import static com.ixnevex.cloud.webtv.yunshang.scoop.ScoopHomeTest.list;
import static com.ixnevex.cloud.webtv.yunshang.scoop.ScoopHomeTest.login;
import static com.ixnevex.cloud.webtv.yunshang.scoop.ScoopHomeTest.open;
import static com.ixnevex.cloud.webtv.yunshang.scoop.ScoopHomeTest.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.AppTestSupport;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.user.scoop.attention.ScoopMyAttentionActivity;
import com.ixnevex.cloud.webtv.yunshang.user.scoop.mine.ScoopMineActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The tall screen qualifier gives each list room to lay out its rows, so that getChildAt(0) and
 * text searches find them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ScoopListsTest extends AppTestSupport {
    @Override
    protected String data() {
        return "scoop.json";
    }

    @Test
    public void attentionListAndMyScoopsShowTheUsersScoops() throws Exception {
        login();
        ScoopMyAttentionActivity attention = open("scoop_attention", ScoopMyAttentionActivity.class);
        List<String> followed = texts(root(attention));
        assertTrue(followed.contains("我的关注"));
        assertTrue(followed.contains("#城市管理# 井盖缺失"));
        assertTrue(followed.contains("#身边好人# 消防员救下小猫"));
        // Both the list's contents and its adapter count are checked, so an extra header or blank
        // row would also fail the test.
        assertEquals(2, list(attention).getAdapter().getItemCount());

        ScoopMineActivity mine = open("scoop_mine", ScoopMineActivity.class);
        assertTrue(texts(list(mine)).contains("#城市管理# 我的私密爆料"));
        assertEquals(2, list(mine).getAdapter().getItemCount());
    }

    @Test
    public void followingFromTheHomeNeedsALoginAndAddsToTheAttentionList() throws Exception {
        ScoopHomeActivity home = open("scoop", ScoopHomeActivity.class);
        View like = list(home).getChildAt(0).findViewById(R.id.like_btn);
        like.performClick();
        // Before login the click only raises the login toast. Settling afterwards lets any pending
        // request finish before the follows table is counted.
        waitFor(() -> "尚未登录或登录已失效！".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        // The count is still 2, the size it had before the click, so a click without a login added
        // no follow row.
        assertEquals(2, server.list("scoop_follows").size());

        login();
        like.performClick();
        // The first row on screen belongs to the second "brokes" entry (index 1). The wait ends
        // when that entry's attention count reaches 1.
        waitFor(() -> server.list("brokes").get(1).getAsJsonObject().get("attention").getAsInt() == 1);
        settle();
        assertNotNull(find(list(home).getChildAt(0), "1人关注"));
        ScoopMyAttentionActivity attention = open("scoop_attention", ScoopMyAttentionActivity.class);
        assertTrue(texts(list(attention)).contains("#城市管理# 路口喇叭声"));
    }

    @Test
    public void theUsersListsNeedALoginAndAnEmptyListSaysSo() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.build("scoop_mine").go(from);
        settle();
        assertEquals("尚未登录或登录已失效！", ShadowToast.getTextOfLatestToast());
        // The route does not reach the mine screen; whatever it started instead is not a ScoopMine
        // activity.
        assertFalse(shadowOf(from).getNextStartedActivity().getComponent().getClassName().contains("ScoopMine"));

        login();
        // Index 1 is removed before index 0 so that the second removal does not hit a shifted
        // element, which leaves the follows table empty.
        server.list("scoop_follows").remove(1);
        server.list("scoop_follows").remove(0);
        Router.build("scoop_attention").go(from);
        ScoopMyAttentionActivity attention = next(from, ScoopMyAttentionActivity.class);
        waitFor(() -> find(root(attention), "您还没有关注任何内容！") != null);
        ((SmartRefreshLayout) attention.findViewById(R.id.refresh)).autoLoadMore();
        settle();
        assertNotNull(find(root(attention), "您还没有关注任何内容！"));
    }
}
