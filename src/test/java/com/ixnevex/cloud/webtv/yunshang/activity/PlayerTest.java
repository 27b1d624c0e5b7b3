/*
 * Tests the player list and player detail inside an activity's detail screen: paging, sorting by
 * votes, searching by name and voting. Both tests log in and open the same activity, then vote; a
 * vote raises the player's count, and the detail's total is expected to read 870 afterwards. Each
 * test then edits the served activity record through activity() so that the next vote is refused,
 * and checks that the count stays as it was.
 */
package com.ixnevex.cloud.webtv.yunshang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.ActivityNewDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.detail.PlayerDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.list.PlayerCommonAdapter;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class PlayerTest extends ActivityTestSupport {

    private ActivityNewDetailActivity detail;

    /**
     * Reads names from the beans that PlayerCommonAdapter.g() returns rather than from row views,
     * in that order.
     */
    private List<String> names() {
        List<String> out = new ArrayList<>();
        for (PlayerVOBean p : ((PlayerCommonAdapter) players().getAdapter()).g()) out.add(p.getPlayer().getPlayerName());
        return out;
    }

    private RecyclerView players() {
        return detail.findViewById(R.id.player_list_recyle);
    }

    /**
     * The first record of the server's activities list; later requests see edits made to it, which
     * is how the tests make a vote fail.
     */
    private JsonObject activity() {
        return server.list("activities").get(0).getAsJsonObject();
    }

    private void open() throws Exception {
        login();
        detail = openDetail(openList(), "全民健身月·健身达人评选");
    }

    @Test
    public void playersPageByNumberSortByVotesAreFoundByNameAndAVoteRaisesTheCountUnlessTheServerRefusesIt() throws Exception {
        open();
        // The first page holds ten players in number order.
        assertEquals(Arrays.asList("张晓明", "李红", "王强", "赵丽", "陈刚", "刘洋", "杨帆", "黄蕾", "周杰", "吴静"), names());
        ((SmartRefreshLayout) detail.findViewById(R.id.player_list_refresh)).autoLoadMore();
        // Twelve names in all, so loading more added two players.
        waitFor(() -> names().size() == 12);
        tap(detail.findViewById(R.id.sorttext));
        // Tapping the sort text reorders by votes; waiting on the first name shows the new order
        // has arrived.
        waitFor(() -> names().get(0).equals("黄蕾"));
        assertEquals(Arrays.asList("黄蕾", "李红", "陈刚", "孙悦"), names().subList(0, 4));

        ((EditText) detail.findViewById(R.id.edit_search)).setText("王");
        tap(detail.findViewById(R.id.search));
        // Searching for the character 王 leaves a single player.
        waitFor(() -> names().equals(Arrays.asList("王强")));
        // Before voting this player shows number 3 and 33 votes.
        assertTrue(texts(players()).containsAll(Arrays.asList("3号", "33票")));
        tap(find(players(), "投票"));
        // One vote raises 33 to 34.
        waitFor(() -> texts(players()).contains("34票"));
        assertEquals("870", ((TextView) detail.findViewById(R.id.votenum)).getText().toString());
        assertTrue(ShadowToast.showedToast("投票成功"));

        // With voteStatus 2 on the activity, the next vote is refused with the ended toast and the
        // count stays at 34.
        activity().addProperty("voteStatus", 2);
        tap(find(players(), "投票"));
        waitFor(() -> ShadowToast.showedToast("投票已结束"));
        assertTrue(texts(players()).contains("34票"));
    }

    @Test
    public void playerDetailShowsTheSignUpAndWorksAndItsVoteRaisesBothCountsUntilTheDaysVotesAreUsed() throws Exception {
        open();
        // Tapping a player's name opens that player's detail.
        tap(find(players(), "李红"));
        PlayerDetailActivity player = next(detail, PlayerDetailActivity.class);
        waitFor(() -> shows(player, "李红的训练照"));
        assertTrue(texts(player.getWindow().getDecorView()).containsAll(Arrays.asList("120", "2", "姓名:  李红", "参赛项目:  跳绳", "每天坚持锻炼一小时")));
        assertEquals(2, ((RecyclerView) player.findViewById(R.id.imgRecyclerView)).getAdapter().getItemCount());

        tap(player.findViewById(R.id.player_vote));
        // The detail's count goes from 120 to 121 after the vote.
        waitFor(() -> shows(player, "121"));
        assertTrue(ShadowToast.showedToast("投票成功"));
        assertEquals("870", ((TextView) detail.findViewById(R.id.votenum)).getText().toString());

        // voteNum 1 on the activity's vote object means the one vote just cast used up the day's
        // votes, so the second tap is refused and the count stays at 121.
        activity().getAsJsonObject("vote").addProperty("voteNum", 1);
        tap(player.findViewById(R.id.player_vote));
        waitFor(() -> ShadowToast.showedToast("您已用完今日票数"));
        assertTrue(shows(player, "121"));
    }
}
