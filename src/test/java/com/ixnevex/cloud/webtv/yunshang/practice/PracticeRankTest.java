/*
 * Tests the practice section's ranking screens, the level page and the street list by opening each
 * from the home screen through PracticeTestSupport.open and reading back the visible texts of
 * their lists. The person rank is opened three times with types 1, 2 and 3 so its sort orders can
 * be compared on the same data. The street list is paged once through its refresh layout, and the
 * stub server's request log confirms that page 2 was asked for.
 */
package com.ixnevex.cloud.webtv.yunshang.practice;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.practice.center.level.PracticeLevelActivity;
import com.ixnevex.cloud.webtv.yunshang.practice.rank.person.PracticeScoreRankActivity;
import com.ixnevex.cloud.webtv.yunshang.practice.rank.street.PracticeStreetRankActivity;
import com.ixnevex.cloud.webtv.yunshang.practice.substreet.SubStreetMainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PracticeRankTest extends PracticeTestSupport {

    /**
     * The wait asks for exactly twelve texts because a check made earlier could see a list that is
     * only partly bound. The texts are then read again, so the returned list is the settled one
     * rather than a capture taken during the wait.
     */
    private List<String> rank(HomeActivity home, int type) throws Exception {
        final PracticeScoreRankActivity rank = open(home, "practice_score_rank", PracticeScoreRankActivity.class, "id", 1, "type", type);
        waitFor(() -> texts(rank.findViewById(R.id.recycle_view)).size() == 12);
        return texts(rank.findViewById(R.id.recycle_view));
    }

    @Test
    public void volunteersRankByTimeProjectsAndScoreWithMyPlace() throws Exception {
        HomeActivity home = home();
        assertEquals(Arrays.asList("王小美", "1", "12", "350", "320", "王小美", "我", "350", "张实践", "200", "李文明", "100"), rank(home, 1));
        // Types 2 and 3 are checked only from index 5 up to 10, five texts taken after the block
        // that the full type 1 check already covers.
        assertEquals(Arrays.asList("李文明", "30", "王小美", "我", "12"), rank(home, 2).subList(5, 10));
        assertEquals(Arrays.asList("张实践", "480", "王小美", "我", "320"), rank(home, 3).subList(5, 10));
    }

    @Test
    public void streetsRankLevelPageAndStreetListPagesOn() throws Exception {
        HomeActivity home = home();
        final PracticeStreetRankActivity streets = open(home, "practice_rank_inst", PracticeStreetRankActivity.class, "instId", "1", "type", 1);
        waitFor(() -> shows(streets, "上高社区实践站"));
        // Only the first two rows, name and value, are checked, so further street rows do not
        // change the result.
        assertEquals(Arrays.asList("上高社区实践站", "200", "岱宗街道实践所", "150"), texts(streets.findViewById(R.id.recycle_view)).subList(0, 4));

        PracticeLevelActivity level = open(home, "practice_level", PracticeLevelActivity.class, "duration", 1260000);
        assertEquals(Arrays.asList("返回", "二星小美", "350/600小时", "志愿服务总时长≥100小时"), texts(level.getWindow().getDecorView()).subList(0, 4));

        final SubStreetMainActivity list = open(home, "practice_sub_street", SubStreetMainActivity.class, "id", "1");
        waitFor(() -> shows(list, "岱宗街道实践所"));
        final View recycler = list.findViewById(R.id.recycle_view);
        ((SmartRefreshLayout) list.findViewById(R.id.refresh)).autoLoadMore();
        waitFor(() -> server.seen.toString().contains("/street/list?instId=1&type=1&page=2"));
        settle();
        assertEquals(11, ((android.support.v7.widget.RecyclerView) recycler).getAdapter().getItemCount());
    }
}
