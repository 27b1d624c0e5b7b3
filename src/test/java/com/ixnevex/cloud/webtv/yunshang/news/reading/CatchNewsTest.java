/*
 * Tests the caught-news screen: its header, body and comments when opened from the home list, the
 * refusal of an empty comment, and a comment posted by a user set in AppContext. It also tests the
 * paging of comments ten at a time through SmartRefreshLayout's load more, and the stub server's
 * comment and hit counters.
 */
package com.ixnevex.cloud.webtv.yunshang.news.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.news.catchnews.CatchNewsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CatchNewsTest extends ReadingTestSupport {
    @Test
    public void caughtNewsShowsItsCommentsRefusesAnEmptyOneAndShowsAPostedOne() throws Exception {
        CatchNewsActivity screen = fromHome(CatchNewsActivity.class, "暴雨过后 志愿者清理街道");
        // The first three texts are the back label, the title, and the source with its time.
        assertEquals(Arrays.asList("返回", "暴雨过后 志愿者清理街道", "网友拍客  2024-05-05 07:40"), shown(screen, "辛苦了！", "网友拍客  2024-05-05 07:40").subList(0, 3));
        assertTrue(shown(screen, "辛苦了！").contains("一夜暴雨后，社区志愿者一早上街清理积水和落叶。"));

        screen.findViewById(R.id.comment_send).performClick();
        settle();
        assertEquals("评论不能为空！", ShadowToast.getTextOfLatestToast());
        // No request path containing "addCom" may reach the server for an empty comment.
        assertFalse(server.seen.toString().contains("addCom"));

        // Only userName and nickName are set, with no token, and the nickName becomes the name on
        // the posted comment.
        AppContext.getInstance().put("userName", "13800000001");
        AppContext.getInstance().put("nickName", "小城");
        ((EditText) screen.findViewById(R.id.comment_edit)).setText("街道干净了");
        screen.findViewById(R.id.comment_send).performClick();
        List<String> shown = shown(screen, "刚刚");
        // The new comment's nick, text and time sit at positions 5 to 7 of the shown texts.
        assertEquals(Arrays.asList("小城", "街道干净了", "刚刚"), shown.subList(5, 8));
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
        // The server holds 2 comments after the post and a hit count of 13 after this visit.
        assertEquals(2, server.list("recNews").get(0).getAsJsonObject().get("commentCount").getAsInt());
        assertEquals(13, server.list("recNews").get(0).getAsJsonObject().get("hitCount").getAsInt());
    }

    @Test
    public void commentsPageAfterTheFirstTen() throws Exception {
        CatchNewsActivity screen = open(CatchNewsActivity.class, "news_catch", "id", "2002");
        shown(screen, "第11条评论");
        RecyclerView list = screen.findViewById(R.id.list);
        // The first page holds ten comments.
        assertEquals(10, list.getAdapter().getItemCount());
        SmartRefreshLayout refresh = screen.findViewById(R.id.refresh);
        // autoLoadMore() returns true when it starts a load; the second page adds one comment for
        // 11 in all.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertTrue(refresh.autoLoadMore());
        settle();
        // After the last page, load more no longer starts and returns false.
        assertFalse(refresh.autoLoadMore());
    }
}
