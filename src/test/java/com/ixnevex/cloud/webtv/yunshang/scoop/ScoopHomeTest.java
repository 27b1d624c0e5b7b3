/*
 * Robolectric tests for the scoop home screen against the scoop fixture. They cover the plate
 * radio buttons, the list of picture, video and audio scoops, paging by load-more, a scoop without
 * a title and a plate with no scoops. The static helpers login, open, list and root are shared
 * with ScoopSubmitTest. open starts a screen through the router from a bare activity and waits for
 * its list to fill before a test reads it.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.AppTestSupport;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ScoopHomeTest extends AppTestSupport {
    @Override
    protected String data() {
        return "scoop.json";
    }

    /**
     * Puts a logged-in user straight into AppContext without any login screen; the nickname 小城 is
     * what My Scoops later shows as the author.
     */
    static void login() {
        AppContext.getInstance().put("loginToken", "token-13800000001");
        AppContext.getInstance().put("userName", "13800000001");
        AppContext.getInstance().put("nickName", "小城");
    }

    /** the screen of a route, opened from a plain screen as the app's links do */
    static <T extends Activity> T open(String route, Class<T> type) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.build(route).go(from);
        T screen = next(from, type);
        // Screens without a recyclerView skip the wait; for the rest, the first page must have
        // arrived before texts or item counts are read.
        if (list(screen) != null) waitFor(() -> list(screen).getAdapter().getItemCount() > 0);
        settle();
        return screen;
    }

    static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    @Test
    public void homeListsThePlatesScoopsWithPictureVideoAndAudioItemsAndPagesOn() throws Exception {
        ScoopHomeActivity home = open("scoop", ScoopHomeActivity.class);
        assertTrue(((RadioButton) find(root(home), "城市管理")).isChecked());
        List<String> shown = texts(list(home));
        assertTrue(shown.contains("#城市管理# 路口喇叭声"));
        assertTrue(shown.contains("00:12"));
        assertTrue(shown.contains("#城市管理# 早高峰拥堵"));
        assertEquals(View.VISIBLE, list(home).findViewById(R.id.video_cover).getVisibility());
        assertTrue(shown.contains("#城市管理# 路灯不亮"));
        assertEquals(5, list(home).getAdapter().getItemCount());

        SmartRefreshLayout refresh = home.findViewById(R.id.refresh);
        // The first load-more adds one row, taking the count from 5 to 6, and its request carries
        // brokeId 3. The second carries brokeId 2 and brings nothing, after which autoLoadMore is
        // refused.
        refresh.autoLoadMore();
        waitFor(() -> list(home).getAdapter().getItemCount() == 6);
        assertTrue(server.seen.contains("GET api.example/broke/list?plateId=1&siteId=&userName&brokeId=3"));
        refresh.autoLoadMore();
        waitFor(() -> server.seen.contains("GET api.example/broke/list?plateId=1&siteId=&userName&brokeId=2"));
        settle();
        assertFalse(refresh.autoLoadMore());

        find(root(home), "身边好人").performClick();
        waitFor(() -> list(home).getAdapter().getItemCount() == 1);
        settle();
        assertTrue(texts(list(home)).contains("#身边好人# 消防员救下小猫"));
    }

    @Test
    public void aScoopWithAPlateButNoTitleShowsThePlateAlone() throws Exception {
        // The fifth fixture scoop loses its title, so the row text is just the plate tag and the
        // space that normally comes before a title.
        server.list("brokes").get(4).getAsJsonObject().getAsJsonObject("brokeNews").remove("title");
        ScoopHomeActivity home = open("scoop", ScoopHomeActivity.class);
        assertTrue(texts(list(home)).contains("#城市管理# "));
    }

    @Test
    public void aPlateWithoutScoopsShowsTheEmptyPage() throws Exception {
        ScoopHomeActivity home = open("scoop", ScoopHomeActivity.class);
        find(root(home), "空板块").performClick();
        waitFor(() -> list(home).getAdapter().getItemCount() == 0);
        // A plate with no scoops hides the whole refresh layout rather than showing an empty list.
        assertEquals(View.GONE, home.findViewById(R.id.refresh).getVisibility());
    }
}
