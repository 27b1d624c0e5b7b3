/*
 * Checks the section news list and the column screen over newslist.json. The first test reaches
 * the list from a home menu item; the others open screens by route through
 * SectionTestSupport.open. It covers each row type's layout, paging with autoLoadMore until no
 * page is left, the empty state, a column's sub-section tabs, and the error texts for a failed or
 * unanswered request.
 */
package com.ixnevex.cloud.webtv.yunshang.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ixnevex.cloud.webtv.yunshang.home.HomeTest.item;

import android.support.v7.widget.RecyclerView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.home.HomeTest;
import com.ixnevex.cloud.webtv.yunshang.news.column.detail.ColumnNewsDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.news.newslist.NewsListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.SectionsHandlers;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewsListTest extends SectionTestSupport {
    @Override
    protected String data() {
        return "newslist.json";
    }

    @Test
    public void homeMenuOpensTheSectionListWithItsAdvertAndNewsThroughTheDelegatesAndItsNextPage() throws Exception {
        HomeActivity home = HomeTest.openHome();
        waitFor(() -> find(home.findViewById(R.id.sec_menus), "政务公开") != null);
        find(home.findViewById(R.id.sec_menus), "政务公开").performClick();
        NewsListActivity screen = next(home, NewsListActivity.class);
        RecyclerView list = screen.findViewById(R.id.list);
        // The first page gives 11 adapter items, the advert row included.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // The first two texts are the back label and the section's title.
        assertEquals(Arrays.asList("返回", "政务公开"), shown(screen, "文化旅游节").subList(0, 2));
        // Row 0 is the advert and has no scan view; rows 1 to 3 each use a different layout: video
        // tag, three covers, no picture.
        assertNull(item(list, 0).findViewById(R.id.scan));
        assertNotNull(find(item(list, 1), "政务新闻1"));
        assertNotNull(item(list, 1).findViewById(R.id.video_tag_icon));
        assertNotNull(item(list, 2).findViewById(R.id.cover_three));
        assertNotNull(item(list, 3).findViewById(R.id.newslist_nopic_title));

        SmartRefreshLayout refresh = screen.findViewById(R.id.refresh);
        // Loading more adds one item, and the request must carry InnerCode=1011 and ID=10.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertTrue(server.seen.stream().anyMatch(s -> s.contains("InnerCode=1011&ID=10")));
        assertTrue(refresh.autoLoadMore());
        settle();
        // Once a load brings nothing new, autoLoadMore returns false and the count stays at 12.
        assertFalse(refresh.autoLoadMore());
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void emptySectionShowsTheEmptyState() throws Exception {
        NewsListActivity screen = open(NewsListActivity.class, "newslist", "id", "999", "title", "空栏目");
        assertEquals(Arrays.asList("返回", "空栏目", "暂无任何内容！"), shown(screen, "暂无任何内容！"));
    }

    @Test
    public void columnShowsASubSectionTabWithItsNewsListEachAndItsRowsOnceAfterComingBack() throws Exception {
        ColumnNewsDetailActivity screen = open(ColumnNewsDetailActivity.class, "column_detail", "id", "101", "title", "政务");
        assertEquals(Arrays.asList("返回", "政务", "政务公开", "通知公告", "便民服务", "文化旅游节", "政务新闻1"), shown(screen, "政务新闻1", "暂无任何内容！").subList(0, 7));
        // Rows counted on tabs 2, 0 and 2 again: 1, 11 and 1, so coming back to a tab does not add
        // its rows a second time.
        assertEquals(Arrays.asList(1, 11, 1), rowsThroughTabs(screen));
    }

    @Test
    public void failedPagesSayWhatWentWrongAndKeepWhatIsShown() throws Exception {
        // A failure answer shows the parse-error text; a null answer below shows the network-error
        // text.
        server.on("/App_Config/app/homeNews", (s, r) -> StubServer.fail(500, "busy"));
        shown(open(NewsListActivity.class, "newslist", "id", "1011"), "解析出错，加载失败！");
        server.on("/App_Config/app/homeNews", (s, r) -> null);
        shown(open(NewsListActivity.class, "newslist", "id", "1011"), "网络异常，加载失败！");

        // Normal handlers return so the first page loads; only the next page is then made to fail.
        SectionsHandlers.register(server);
        NewsListActivity screen = open(NewsListActivity.class, "newslist", "id", "1011");
        RecyclerView list = screen.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
        server.on("/App_Config/app/homeNews", (s, r) -> null);
        SmartRefreshLayout refresh = screen.findViewById(R.id.refresh);
        assertTrue(refresh.autoLoadMore());
        // A failed next page shows the network toast, keeps the 11 items, and leaves loading more
        // possible.
        waitFor(() -> "网络异常，加载失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, list.getAdapter().getItemCount());
        assertTrue(refresh.autoLoadMore());
    }
}
