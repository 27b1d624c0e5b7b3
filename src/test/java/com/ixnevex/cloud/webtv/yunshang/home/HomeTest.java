/*
 * Robolectric tests of the home screen against home.json, covering the mixed news list, its
 * paging, and its empty and error states. openHome starts MainActivity and takes the HomeActivity
 * it launches. The public static helpers openTab, list and item reach a bottom-bar tab, wait for a
 * filled news list, and bind a single position into its delegate's view. The tests check all 13
 * first-page items through a view id their delegate's layout carries and load more until an empty
 * page ends paging. They also replace the server's answers for the news and home paths to reach
 * the empty and retry states.
 */
package com.ixnevex.cloud.webtv.yunshang.home;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.ixnevex.cloud.webtv.yunshang.AppTestSupport;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.main.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {
    /**
     * The news path; load-more requests carry page=N on it.
     */
    static final String NEWS = "/App_Config/app/polNews";

    @Override
    protected String data() {
        return "home.json";
    }

    public static HomeActivity openHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return next(main, HomeActivity.class);
    }

    /** the home screen, on the tab of the given name */
    public static HomeActivity openTab(String name) throws Exception {
        HomeActivity home = openHome();
        // The bottom bar's labels appear only after the home data arrives, so the tab's label is
        // polled for before the click.
        waitFor(() -> find(home.findViewById(R.id.bottom_bar), name) != null);
        find(home.findViewById(R.id.bottom_bar), name).performClick();
        // Runs the main looper so the tab switch completes before the caller reads views.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    public static RecyclerView list(HomeActivity home) throws Exception {
        final RecyclerView list = home.findViewById(R.id.recycler_view);
        waitFor(() -> list != null && list.getAdapter().getItemCount() > 3);
        return list;
    }

    /** the item at a position bound into a view of its own delegate's layout */
    public static View item(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Builds a fresh holder for the position's view type, parented on a throwaway FrameLayout,
        // so any position can be checked without scrolling the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(list.getContext()), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void homeShowsTopNewsMenusAdvertsAndEachNewsKindThroughItsDelegate() throws Exception {
        HomeActivity home = openHome();
        RecyclerView list = list(home);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        assertEquals(Arrays.asList("本地", "政务", "民生"), texts(home.findViewById(R.id.sec_menus)));
        // kinds[i] is a view id that item i's layout must contain, or 0 where only the title is
        // checked; titles[i] must appear in the same item.
        int[] kinds = {R.id.cover, 0, R.id.cover, R.id.video_tag_icon, R.id.cover_three, R.id.video_tag,
                R.id.newslist_nopic_title, R.id.video_tag_icon, R.id.more, R.id.cover, R.id.start_time,
                R.id.status, R.id.scan_num};
        String[] titles = {"市政府召开全市重点项目推进会", "今日起城区公交线路调整", "城市文化旅游节开幕",
                "老街改造完成 居民喜迁新居", "图集：春日花海", "视频：夜游护城河", "政务服务中心延时办理",
                "城市书房开放时间", "好生活：周末去哪儿", "小视频：广场舞大赛", "图文直播：马拉松赛事",
                "爆料：路灯不亮了", "全民健身月活动报名"};
        for (int i = 0; i < titles.length; i++) {
            View item = item(list, i);
            assertNotNull(titles[i], find(item, titles[i]));
            if (kinds[i] != 0) assertNotNull(titles[i], item.findViewById(kinds[i]));
        }
        // Item 3 must also show its source name, and item 10 its preview label and a start time.
        assertTrue(texts(item(list, 3)).contains("城市日报"));
        assertTrue(texts(item(list, 10)).contains("预告"));
        assertTrue(texts(item(list, 10)).stream().anyMatch(t -> t.endsWith("开始")));
    }

    @Test
    public void pullReloadsAndLoadMoreAppendsPagesUntilAnEmptyOne() throws Exception {
        HomeActivity home = openHome();
        RecyclerView list = list(home);
        SmartRefreshLayout refresh = home.findViewById(R.id.refresh_layout);
        waitFor(() -> list.getAdapter().getItemCount() == 13);

        // Page 2 adds 2 items, taking the list from 13 to 15, the last being the 圈子 post.
        refresh.autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        assertNotNull(find(item(list, 14), "圈子：晒晒家乡美食"));
        assertTrue(server.seen.stream().anyMatch(s -> s.contains(NEWS) && s.contains("page=2")));

        refresh.autoLoadMore();
        // Page 3 is requested but comes back empty, so the count stays 15 and autoLoadMore now
        // returns false: paging has ended.
        waitFor(() -> server.seen.stream().anyMatch(s -> s.contains(NEWS) && s.contains("page=3")));
        settle();
        assertEquals(15, list.getAdapter().getItemCount());
        assertFalse(refresh.autoLoadMore());

        // Dropping the first news entry and refreshing reloads from page 1: the list is back to
        // 13, 图集：春日花海 moves from position 4 to 3, and load more works again.
        server.table("homeNews").getAsJsonArray().remove(0);
        refresh.autoRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        assertNotNull(find(item(list, 3), "图集：春日花海"));
        assertTrue(refresh.autoLoadMore());
    }

    @Test
    public void anEmptyAnswerShowsTheEmptyState() throws Exception {
        // An empty news array with a normal home answer shows 暂无数据 and hides the list's container.
        server.on(NEWS, (s, r) -> StubServer.ok(new com.google.gson.JsonArray()));
        HomeActivity home = openHome();
        waitFor(() -> find(home.findViewById(R.id.loading_layout), "暂无数据") != null);
        assertEquals(View.GONE, ((View) home.findViewById(R.id.refresh_layout).getParent()).getVisibility());
    }

    @Test
    public void aHomeAnsweredWithoutDataShowsTheError() throws Exception {
        // A home answer with no data is treated as an error and offers 点击重试.
        server.on("/App_Config/app/home", (s, r) -> StubServer.ok(null));
        HomeActivity home = openHome();
        waitFor(() -> find(home.findViewById(R.id.loading_layout), "点击重试") != null);
    }

    @Test
    public void aFailedHomeWithNothingCachedShowsTheErrorAndRetryLoadsIt() throws Exception {
        server.on("/App_Config/app/home", (s, r) -> StubServer.fail(500, "busy"));
        HomeActivity home = openHome();
        View page = home.findViewById(R.id.loading_layout);
        waitFor(() -> find(page, "点击重试") != null);

        // Passing null drops the failing handler, so the retry click loads the home data with its
        // 13 items.
        server.on("/App_Config/app/home", null);
        find(page, "点击重试").performClick();
        waitFor(() -> find(page, "本地") != null);
        assertEquals(13, list(home).getAdapter().getItemCount());
    }
}
