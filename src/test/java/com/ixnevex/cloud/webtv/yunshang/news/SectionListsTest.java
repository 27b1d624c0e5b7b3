/*
 * Checks section screens over lists.json, each opened by route: the good life screen, the program
 * screen, the province and county news lists and the multi-city list. Each test waits for given
 * texts to show and then checks the screen's texts, paging or empty state. Server data is changed
 * before a screen opens by removing list entries or overriding a handler.
 */
package com.ixnevex.cloud.webtv.yunshang.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.news.goodlife.GoodLifeActivity;
import com.ixnevex.cloud.webtv.yunshang.news.information.program.ProgramActivity;
import com.ixnevex.cloud.webtv.yunshang.news.jlnews.list.JLNewsListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.jlnews.multi.JLMultiNewsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SectionListsTest extends SectionTestSupport {
    @Override
    protected String data() {
        return "lists.json";
    }

    @Test
    public void goodLifeShowsItsTopAndNewsLists() throws Exception {
        GoodLifeActivity screen = open(GoodLifeActivity.class, "goodlife");
        // The texts show in order: back label, title, top item, news title and its date.
        assertEquals(Arrays.asList("返回", "新趣汇", "夏日好物", "周末去哪儿", "2024-05-02"), shown(screen, "夏日好物", "周末去哪儿"));
    }

    @Test
    public void goodLifeWithoutTopOrNewsHidesTheTopAndSaysSo() throws Exception {
        // Removing the first top entry and answering the news with an empty array must hide the
        // top area and show the no-recommendation text.
        server.list("lifeTop").remove(0);
        server.on("/App_Config/app/lifeNews", (s, r) -> StubServer.ok(new JsonArray()));
        GoodLifeActivity screen = open(GoodLifeActivity.class, "goodlife");
        shown(screen, "暂无推荐内容！");
        waitFor(() -> screen.findViewById(R.id.top).getVisibility() == View.GONE);
    }

    @Test
    public void programShowsItsSectionsAndTheChosenSectionsNews() throws Exception {
        ProgramActivity screen = open(ProgramActivity.class, "program", "id", "40", "title", "节目");
        assertEquals(Arrays.asList("返回", "节目", "城市新闻", "百姓生活", "停播节目", "城市新闻5月3日", "2024-05-03"), shown(screen, "城市新闻5月3日"));
        // Choosing a section loads its news; choosing 停播节目 shows the empty text and drops the
        // earlier section's news.
        find(screen.getWindow().getDecorView(), "百姓生活").performClick();
        shown(screen, "百姓生活第12期");
        find(screen.getWindow().getDecorView(), "停播节目").performClick();
        assertFalse(shown(screen, "暂无任何内容！").contains("百姓生活第12期"));
    }

    @Test
    public void jlProvinceListPagesAndCountyListShowsItsNews() throws Exception {
        // cityId 0 opens the province list, which pages once to 3 items and then reports no more.
        JLNewsListActivity province = open(JLNewsListActivity.class, "jl_list", "cityId", 0, "title", "省内");
        shown(province, "春耕有序推进", "惠民政策发布");
        SmartRefreshLayout refresh = province.findViewById(R.id.refresh);
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> ((RecyclerView) province.findViewById(R.id.list)).getAdapter().getItemCount() == 3);
        assertTrue(refresh.autoLoadMore());
        settle();
        assertFalse(refresh.autoLoadMore());

        // cityId 5 opens a county list, whose row shows its source text.
        assertTrue(shown(open(JLNewsListActivity.class, "jl_list", "cityId", 5), "口袋公园建成").contains("来源8"));
        server.list("countyNews").remove(0);
        // With the first countyNews entry removed, the county list shows the empty text.
        shown(open(JLNewsListActivity.class, "jl_list", "cityId", 5), "暂无任何内容！");
    }

    @Test
    public void multiCityListShowsEachCitysSubscribedNewsOnceAfterComingBack() throws Exception {
        JLMultiNewsActivity screen = open(JLMultiNewsActivity.class, "jl_multi_list");
        shown(screen, "长春", "吉林", "地铁新线开通", "雾凇节开幕");
        // City 2's subscribed news must have been requested.
        assertTrue(server.seen.toString().contains("/App_Config/otherNews/subscribe?cityId=2"));
        // Each tab shows one row on the way there and again after coming back.
        assertEquals(Arrays.asList(1, 1, 1), rowsThroughTabs(screen));
    }
}
