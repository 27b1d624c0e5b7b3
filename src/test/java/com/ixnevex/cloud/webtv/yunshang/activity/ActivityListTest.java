/*
 * Robolectric tests of the activity list and activity detail pages, run on a tall 400 by 2400 dp
 * screen configuration. The first test opens each activity from the list and checks its status
 * image, tab titles and the state of the sign-up and vote buttons. The second test, with a user
 * logged in, collects an activity and checks the collected and mine filters. It then cancels the
 * collection and expects the collected filter to show its empty text.
 */
package com.ixnevex.cloud.webtv.yunshang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.ActivityListTempActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.ActivityNewDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ActivityListTest extends ActivityTestSupport {

    /**
     * Tab titles in tab order, so the assertions below also check the order.
     */
    private static List<String> tabs(ActivityNewDetailActivity detail) {
        TabLayout tabs = detail.findViewById(R.id.detail_tabs);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) out.add(tabs.getTabAt(i).getText().toString());
        return out;
    }

    private static TextView view(ActivityNewDetailActivity detail, int id) {
        return detail.findViewById(id);
    }

    @Test
    public void listShowsEachActivitysStateAndItsDetailShowsTheStateTabsAndButtons() throws Exception {
        ActivityListTempActivity list = openList();
        // containsAll ignores order and repeats; each of the four state labels must appear at
        // least once.
        assertTrue(texts(list.findViewById(R.id.act_list_recycler)).containsAll(Arrays.asList("报名中", "进行中", "已结束", "投票中")));

        // Sign-up state: the vote tab comes first, the sign-up button reads "立即报名", the vote
        // button is hidden and list rows show "投票".
        ActivityNewDetailActivity detail = openDetail(list, "全民健身月·健身达人评选");
        assertEquals(R.drawable.img_status_singup, statusImage(detail));
        assertEquals(Arrays.asList("活动投票", "活动介绍", "活动相册", "活动评论"), tabs(detail));
        assertEquals("立即报名", view(detail, R.id.input_singup).getText().toString());
        assertEquals(View.GONE, view(detail, R.id.input_vote).getVisibility());
        assertTrue(texts(detail.findViewById(R.id.player_list_recyle)).contains("投票"));

        // Processing state: sign-up is closed and disabled, and voting has not yet opened.
        detail = openDetail(list, "最美家乡摄影大赛");
        assertEquals(R.drawable.img_status_processing, statusImage(detail));
        assertEquals("报名已结束", view(detail, R.id.input_singup).getText().toString());
        assertFalse(view(detail, R.id.input_singup).isEnabled());
        assertTrue(texts(detail.findViewById(R.id.player_list_recyle)).contains("投票未开始"));

        // Ended state: there is no vote tab, and "结果公布" is the last tab.
        detail = openDetail(list, "全民阅读月");
        assertEquals(R.drawable.img_status_end, statusImage(detail));
        assertEquals(Arrays.asList("活动介绍", "活动相册", "活动评论", "结果公布"), tabs(detail));
        assertEquals(View.GONE, view(detail, R.id.input_vote).getVisibility());

        // Voting state: sign-up is hidden, the vote button reads "提交投票", and an entrant with its
        // number is shown.
        detail = openDetail(list, "社区好邻居评选");
        assertEquals(R.drawable.img_status_voteon, statusImage(detail));
        assertEquals(View.GONE, view(detail, R.id.input_singup).getVisibility());
        assertEquals("提交投票", view(detail, R.id.input_vote).getText().toString());
        assertTrue(shows(detail, "201号 王阿姨"));
    }

    @Test
    public void myActivitiesListTheOnesSignedUpForAndACollectedActivityIsListedUntilItIsCancelled() throws Exception {
        login();
        ActivityListTempActivity list = openList();
        ActivityNewDetailActivity detail = openDetail(list, "全民阅读月");
        tap(detail.findViewById(R.id.detail_collect));
        // Collecting is answered asynchronously, so the test waits for the label to change rather
        // than asserting at once.
        waitFor(() -> "已收藏".equals(view(detail, R.id.detail_collect).getText().toString()));
        tap(list.findViewById(R.id.act_list_collected));
        // The collected filter drops an uncollected activity and keeps the one just collected.
        waitFor(() -> !shows(list, "全民健身月·健身达人评选"));
        assertTrue(shows(list, "全民阅读月"));
        tap(list.findViewById(R.id.act_list_mine));
        // The mine filter lists the activity the user signed up for and not the one only
        // collected.
        waitFor(() -> shows(list, "最美家乡摄影大赛") && !shows(list, "全民阅读月"));

        // A second tap on the same button cancels the collection, and the label goes back to "收藏".
        tap(detail.findViewById(R.id.detail_collect));
        waitFor(() -> "收藏".equals(view(detail, R.id.detail_collect).getText().toString()));
        tap(list.findViewById(R.id.act_list_collected));
        // With nothing collected, the collected filter shows the empty-list text "暂无活动".
        waitFor(() -> shows(list, "暂无活动"));
    }
}
