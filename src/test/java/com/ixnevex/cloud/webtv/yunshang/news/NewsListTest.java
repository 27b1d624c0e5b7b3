package com.ixnevex.cloud.webtv.yunshang.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.news.newslist.NewsListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NewsListTest extends SectionTestSupport {
    @Override
    protected String data() {
        return "newslist.json";
    }

    @Test
    public void sectionListShowsItsNewsAndLoadsTheNextPageAfterTheLastOne() throws Exception {
        NewsListActivity screen = open(NewsListActivity.class, "newslist", "id", "1011", "title", "政务公开");
        assertEquals(Arrays.asList("返回", "政务公开", "政务新闻1", "2024-05-01"), shown(screen, "政务新闻1").subList(0, 4));
        RecyclerView list = screen.findViewById(R.id.list);
        assertEquals(10, list.getAdapter().getItemCount());

        SmartRefreshLayout refresh = screen.findViewById(R.id.refresh);
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertTrue(server.seen.get(server.seen.size() - 1).contains("InnerCode=1011&ID=10"));
        assertTrue(refresh.autoLoadMore());
        settle();
        assertFalse(refresh.autoLoadMore());
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void emptySectionShowsTheEmptyState() throws Exception {
        NewsListActivity screen = open(NewsListActivity.class, "newslist", "id", "999", "title", "空栏目");
        assertEquals(Arrays.asList("返回", "空栏目", "暂无任何内容！"), shown(screen, "暂无任何内容！"));
    }
}
