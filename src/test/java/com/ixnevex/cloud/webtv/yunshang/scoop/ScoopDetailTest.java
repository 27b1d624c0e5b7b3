/*
 * Tests the scoop home reached through the 我的 tab and the two screens that the clickable spans in
 * a row's title open: the scoop detail and the plate page for its #plate# tag. The helpers wait
 * until the lists reach a known count and then settle, so each assertion reads a loaded screen.
 * Plate paging is checked through the stub server's request log and the row count. The detail
 * screen is checked against its request and against the scoop being removed from the server's
 * data.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop;

import static com.ixnevex.cloud.webtv.yunshang.scoop.ScoopHomeTest.list;
import static com.ixnevex.cloud.webtv.yunshang.scoop.ScoopHomeTest.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.AppTestSupport;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.home.HomeTest;
import com.ixnevex.cloud.webtv.yunshang.scoop.detail.ScoopDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.scoop.topic.ScoopTopicActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The tall window lets more RecyclerView rows be laid out as views, which find needs in order to
 * reach rows by their text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ScoopDetailTest extends AppTestSupport {
    @Override
    protected String data() {
        return "scoop_start.json";
    }

    /** the detail that a tap on a home row's title opens, once loaded */
    private ScoopDetailActivity tap(ScoopHomeActivity home, String title) throws Exception {
        TextView view = (TextView) find(list(home), title);
        // The title carries more than one ClickableSpan. The last one opens the detail, while
        // plate uses the span found at offset 0, which is the #plate# tag.
        ClickableSpan[] spans = ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class);
        spans[spans.length - 1].onClick(view);
        ScoopDetailActivity detail = next(home, ScoopDetailActivity.class);
        // settle lets the detail's load finish before the caller reads its texts.
        settle();
        return detail;
    }

    /** 我的 → 爆料, its first page loaded */
    private static ScoopHomeActivity scoopHome() throws Exception {
        HomeActivity start = HomeTest.openTab("我的");
        find(start.findViewById(R.id.rows), "爆料").performClick();
        ScoopHomeActivity home = next(start, ScoopHomeActivity.class);
        // The scoop home is treated as loaded once its first page of five rows is in the adapter.
        waitFor(() -> list(home).getAdapter().getItemCount() == 5);
        settle();
        return home;
    }

    /** the plate page that a tap on the #plate# of a home row's title opens, first page loaded */
    private ScoopTopicActivity plate(ScoopHomeActivity home, String name, String title, int count) throws Exception {
        TextView view = (TextView) find(list(home), "#" + name + "# " + title);
        ((Spanned) view.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(view);
        ScoopTopicActivity plate = next(home, ScoopTopicActivity.class);
        // count is the number of rows the plate's first page is expected to hold; for example, 1
        // for the 身边好人 plate.
        waitFor(() -> list(plate).getAdapter().getItemCount() == count);
        settle();
        // The plate page must show the plate's own name, which checks that the tag passed it on.
        assertTrue(texts(root(plate)).contains(name));
        return plate;
    }

    @Test
    public void aScoopsPlateTagShowsThatPlatesScoopsPagedUnderItsName() throws Exception {
        ScoopHomeActivity home = scoopHome();
        ScoopTopicActivity plate = plate(home, "城市管理", "井盖缺失", 5);
        SmartRefreshLayout refresh = plate.findViewById(R.id.refresh);
        refresh.autoLoadMore();
        waitFor(() -> list(plate).getAdapter().getItemCount() == 6);
        settle();
        assertTrue(texts(list(plate)).contains("#城市管理# 树木倒伏"));
        // The request after the first page carries brokeId=3, and the next one carries brokeId=2.
        assertTrue(server.seen.contains("GET api.example/broke/list?plateId=1&siteId=&userName&brokeId=3"));
        refresh.autoLoadMore();
        waitFor(() -> server.seen.contains("GET api.example/broke/list?plateId=1&siteId=&userName&brokeId=2"));
        settle();
        // After the second load adds no rows, autoLoadMore returns false, so no further load
        // starts and the count stays at six.
        assertFalse(refresh.autoLoadMore());
        assertEquals(6, list(plate).getAdapter().getItemCount());

        find(root(home), "身边好人").performClick();
        // Choosing 身边好人 on the home filters its list to a single row, and the plate opened from
        // that row is expected to show one row.
        waitFor(() -> list(home).getAdapter().getItemCount() == 1);
        settle();
        assertTrue(texts(list(plate(home, "身边好人", "消防员救下小猫", 1))).contains("#身边好人# 消防员救下小猫"));
    }

    @Test
    public void aTapOnAScoopOfTheHomeShowsThatScoop() throws Exception {
        ScoopHomeActivity home = scoopHome();

        ScoopDetailActivity pictures = tap(home, "#城市管理# 井盖缺失");
        List<String> shown = texts(root(pictures));
        assertTrue(shown.contains("爆料详情"));
        assertTrue(shown.contains("#城市管理# 井盖缺失"));
        assertTrue(shown.contains("内容5"));
        assertEquals(View.VISIBLE, list(pictures).findViewById(R.id.image_three_layout).getVisibility());
        // The detail is fetched by the scoop's id, which is 5 for this title.
        assertTrue(server.seen.contains("GET livenewsapi.cityapp.example/broke/detail?brokeId=5&userName"));

        assertTrue(texts(list(tap(home, "#城市管理# 广场舞噪音"))).contains("内容4"));
        // Removing index 4 from the server's brokes makes the next detail request for that row
        // find nothing, so the detail shows its not-found text instead of content.
        server.list("brokes").remove(4);
        assertNotNull(find(root(tap(home, "#城市管理# 广场舞噪音")), "该爆料不存在！"));
    }
}
