/*
 * Tests the good-life detail screen and the small-video screens, reached from the home list or
 * opened directly. The small-video list tests check a first page of six rows, a load to eight, and
 * the toast when no more rows come. They also check that a drag built from raw MotionEvents ends
 * with exactly one row playing, the row across the list's middle; playing() collects the rows
 * whose player is in the playing state. A last test opens a video detail from the sections screen
 * and checks its counts and stream URL.
 */
package com.ixnevex.cloud.webtv.yunshang.news.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.news.goodlife.detail.GoodLifeDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.news.smallvideo.SmallVideoActivity;
import com.ixnevex.cloud.webtv.yunshang.news.smallvideo.detail.SmallVideoDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.news.smallvideo.homelist.SmallVideoListActivity;
import com.ixnevex.cloud.webtv.yunshang.view.video.detailvideo.QYVideoPlayer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodLifeSmallVideoTest extends ReadingTestSupport {
    @Test
    public void goodLifeDetailShowsItsData() throws Exception {
        GoodLifeDetailActivity screen = fromHome(GoodLifeDetailActivity.class, "好生活：周末去哪儿");
        // The first three texts are the back label, the title, and the source with its time.
        assertEquals(Arrays.asList("返回", "好生活：周末去哪儿", "好生活  2024-05-04 10:00"), shown(screen, "城郊湿地公园花开正好，适合全家出游。").subList(0, 3));
        // The fourth news entry's hit count is 301 after the visit.
        assertEquals(301, server.list("news").get(3).getAsJsonObject().get("hitCount").getAsInt());
    }

    @Test
    public void smallVideoListPlaysTheTappedVideoAndLoadsTheNextOnes() throws Exception {
        SmallVideoListActivity screen = fromHome(SmallVideoListActivity.class, "广场舞大赛决赛");
        RecyclerView list = screen.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        // The first six texts are the toolbar's back label and title, then the first row's player
        // controls and the video's title.
        assertEquals(Arrays.asList("返回", "小视频", "返回", "播放", "全屏", "广场舞大赛决赛"), texts(screen.getWindow().getDecorView()).subList(0, 6));
        // The player in the list's second child must hold the 3001 stream.
        assertEquals("http://video.cityapp.example/small/3001.mp4", ((QYVideoPlayer) list.getChildAt(1).findViewById(R.id.player)).getUrl());
        SmartRefreshLayout refresh = screen.findViewById(R.id.refresh);
        refresh.autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        refresh.autoLoadMore();
        // The third load finds nothing more and says so with a toast.
        waitFor(() -> "暂无更多内容！".equals(ShadowToast.getTextOfLatestToast()));
        // The video's play count is 91 after this visit, one more than the "播放 90" the sections
        // screen shows.
        assertEquals(91, server.list("recNews").get(1).getAsJsonObject().get("hitCount").getAsInt());
    }

    @Test
    public void smallVideoListSettlesOnOneVideoAfterADragAndPlaysIt() throws Exception {
        SmallVideoListActivity screen = fromHome(SmallVideoListActivity.class, "广场舞大赛决赛");
        RecyclerView list = screen.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        // settle() lets the list lay out, so its width and height are real before the gesture is
        // placed.
        settle();
        long t = SystemClock.uptimeMillis();
        // The touch starts in the middle column, 10 px above the list's bottom edge.
        int x = list.getWidth() / 2, y = list.getHeight() - 10;
        for (int i = 0; i <= 4; i++) {
            // Five events at 20 ms steps: down at step 0, moves, then up at step 4, each 60 px
            // higher, so the finger travels 240 px upward in 80 ms.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        // The test waits for the scroll to stop with one row playing, then settles and checks
        // again to catch any later change of player.
        waitFor(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && playing(list).size() == 1);
        settle();
        assertEquals(1, playing(list).size());
        View row = playing(list).get(0);
        // The playing row must span the list's vertical middle.
        assertTrue(row.getTop() < list.getHeight() / 2 && row.getBottom() > list.getHeight() / 2);
    }

    /**
     * Walks the list's current children and keeps those whose player view is in
     * CURRENT_STATE_PLAYING; children without a player view are skipped.
     */
    private static List<View> playing(RecyclerView list) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            QYVideoPlayer player = list.getChildAt(i).findViewById(R.id.player);
            if (player != null && player.getCurrentState() == QYVideoPlayer.CURRENT_STATE_PLAYING) out.add(list.getChildAt(i));
        }
        return out;
    }

    @Test
    public void smallVideosOfTheSectionsOpenTheirDetail() throws Exception {
        SmallVideoActivity screen = open(SmallVideoActivity.class, "smallvideo");
        settle();
        // The sections screen must show its title, the video's title and its play count of 90.
        shown(screen, "小视频", "广场舞大赛决赛", "播放 90");
        RecyclerView list = screen.findViewById(R.id.list);
        assertEquals(6, list.getAdapter().getItemCount());
        // The list's second child opens the detail of the kite-festival video.
        list.getChildAt(1).performClick();
        SmallVideoDetailActivity detail = next(screen, SmallVideoDetailActivity.class);
        shown(detail, "小朋友的风筝节", "暂无任何评论！");
        // The play count may be read before or after this visit's hit is counted, so both 35 and
        // 36 pass.
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("播放 36  评论 0") || texts(detail.getWindow().getDecorView()).contains("播放 35  评论 0"));
        assertEquals("http://video.cityapp.example/small/3002.mp4", ((QYVideoPlayer) detail.findViewById(R.id.player)).getUrl());
    }
}
