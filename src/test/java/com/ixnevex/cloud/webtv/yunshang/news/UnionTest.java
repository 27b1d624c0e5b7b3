/*
 * Robolectric tests drive the government, town, special-topic and politician screens against the
 * stub server, which is seeded from the union.json data that data() names. Each test opens a
 * screen directly with open() or from the home list, then reads the texts that shown() returns for
 * the texts it is given. It taps a row through the parent of a matched text and uses next() to get
 * the started activity and check its extras. Some tests change the stub server's routes or lists
 * and reopen a screen to reach its failed or empty state.
 */
package com.ixnevex.cloud.webtv.yunshang.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.home.HomeTest;
import com.ixnevex.cloud.webtv.yunshang.news.newslist.NewsListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.politician.PoliticianActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.government.GovernmentListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.government.detail.GovernmentDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.special.detail.SpecialDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.town.Town3ListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.town.TownListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UnionTest extends SectionTestSupport {
    @Override
    protected String data() {
        return "union.json";
    }

    @Test
    public void governmentListOpensADetailWithItsNewsSubSectionsAndMeetingRoom() throws Exception {
        GovernmentListActivity list = open(GovernmentListActivity.class, "gov", "sectionId", "100", "title", "政务");
        // The list's texts run in order: the back label, the title passed as an extra, then one
        // entry per department.
        assertEquals(Arrays.asList("返回", "政务", "市政府办公室", "教育局"), shown(list, "教育局"));

        ((View) find(list.getWindow().getDecorView(), "市政府办公室").getParent()).performClick();
        // The tap above goes to the parent of the matched text, the row, and next() returns the
        // detail screen it started.
        GovernmentDetailActivity detail = next(list, GovernmentDetailActivity.class);
        assertEquals(Arrays.asList("返回", "市政府办公室", "市政府召开常务会议", "政务公开", "市民服务中心", "第一会议室 三楼"),
                shown(detail, "市政府召开常务会议", "政务公开", "市民服务中心", "第一会议室 三楼"));
        ((View) find(detail.getWindow().getDecorView(), "政务公开").getParent()).performClick();
        // Tapping the "政务公开" sub-section opens a news list whose "id" extra must be 1011.
        assertEquals("1011", next(detail, NewsListActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void detailWithoutSubSectionsRecommendationsOrMeetingRoomSaysSo() throws Exception {
        GovernmentDetailActivity detail = open(GovernmentDetailActivity.class, "detail_gov", "id", "102", "title", "教育局");
        // Department 102 has no sub-sections, recommendations or meeting room, so its screen shows
        // the empty-content text.
        assertTrue(shown(detail, "暂无任何内容！").contains("暂无任何内容！"));
        waitFor(() -> detail.findViewById(R.id.meeting_room).getVisibility() == View.GONE);
        waitFor(() -> detail.findViewById(R.id.recommendations).getVisibility() == View.GONE);

        // From here every subSection request gets HTTP 500 "busy", so the reopened list must show
        // the load-failure text instead of rows.
        server.on("/App_Config/news/subSection", (s, r) -> StubServer.fail(500, "busy"));
        GovernmentListActivity list = open(GovernmentListActivity.class, "gov", "sectionId", "100");
        shown(list, "解析出错，加载失败！");
    }

    @Test
    public void townListsShowTheTowns() throws Exception {
        // Both town list screens read section 200 and must each show the same town.
        assertTrue(shown(open(TownListActivity.class, "town", "sectionId", "200"), "城关镇").contains("城关镇"));
        assertTrue(shown(open(Town3ListActivity.class, "union_town3", "sectionId", "200"), "城关镇").contains("城关镇"));
    }

    @Test
    public void specialTopicNewsItemOnHomeOpensItsDetailWithEachTopicAndItsNews() throws Exception {
        HomeActivity home = HomeTest.openHome();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // A view holder is null until its row is laid out, so the test waits before tapping the
        // first home row.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        SpecialDetailActivity special = next(home, SpecialDetailActivity.class);
        assertEquals(Arrays.asList("返回", "专题", "乡村振兴", "产业先行", "文明城市", "创建进行时"), shown(special, "创建进行时"));
        // The request records the site id, the tag name and both section ids, 301 and 302, with
        // the comma URL-encoded as %2C.
        assertTrue(server.seen.toString().contains("/App_Config/app/topicNews?siteId=137&tagName=taian&sections=301%2C302"));
        ((View) find(special.getWindow().getDecorView(), "文明城市").getParent()).performClick();
        // The news list opened from a topic gets that topic's name as its "title" extra.
        assertEquals("文明城市", next(special, NewsListActivity.class).getIntent().getStringExtra("title"));
    }

    @Test
    public void politicianListShowsTheLeaders() throws Exception {
        PoliticianActivity screen = open(PoliticianActivity.class, "politician", "title", "领导信息");
        assertEquals(Arrays.asList("返回", "领导信息", "张明", "市长"), shown(screen, "市长"));
        // The screen above showed a single leader, so removing the first stub entry leaves none
        // and the reopened screen shows the empty text.
        server.list("politicians").remove(0);
        shown(open(PoliticianActivity.class, "politician"), "暂无任何内容！");
    }
}
