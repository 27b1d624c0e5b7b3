/*
 * Tests the picture-news and video-news screens opened from the home list: paging through the
 * pictures and their captions, the empty and failed states, the video player, the coin reward and
 * the hit counters. They also cover collecting and cancelling through the share popup helpers,
 * reopening a collected video from the collection screen, and commenting on the video.
 */
package com.ixnevex.cloud.webtv.yunshang.news.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.news.picturenews.PictureNewsActivity;
import com.ixnevex.cloud.webtv.yunshang.news.video.VideoNewsActivity;
import com.ixnevex.cloud.webtv.yunshang.user.collect.CollectActivity;
import com.ixnevex.cloud.webtv.yunshang.view.video.detailvideo.QYVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PictureVideoTest extends ReadingTestSupport {
    @Test
    public void pictureNewsPagesThroughItsPicturesWithTheirTexts() throws Exception {
        PictureNewsActivity screen = fromHome(PictureNewsActivity.class, "图集：春日花海");
        // The page counter "1/3" and the first caption follow the back label, the title and the
        // "更多" button.
        assertEquals(Arrays.asList("返回", "图集：春日花海", "更多", "1/3", "公园里的郁金香盛开"), shown(screen, "1/3"));
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(2);
        // Pager item 2 is the third picture, so the counter reads "3/3" with the third caption.
        assertEquals(Arrays.asList("返回", "图集：春日花海", "更多", "3/3", "夕阳下的花田"), shown(screen, "3/3"));
        // The picture news has 46 hits after this visit.
        assertEquals(46, server.list("pictureNews").get(0).getAsJsonObject().get("hitCount").getAsInt());
    }

    @Test
    public void pictureNewsWithoutPicturesOrUnknownIsTold() throws Exception {
        // News 1099 has no pictures and shows the empty text; id 404 gets the load-failure text.
        shown(open(PictureNewsActivity.class, "news_picture", "id", "1099"), "暂无任何内容！");
        shown(open(PictureNewsActivity.class, "news_picture", "id", "404"), "解析出错，加载失败！");
    }

    @Test
    public void videoNewsShowsItsDetailsAndHandsTheStreamToThePlayer() throws Exception {
        // With only a userName set, the video screen still grants the coin reward.
        AppContext.getInstance().put("userName", "13800000001");
        VideoNewsActivity screen = fromHome(VideoNewsActivity.class, "视频：夜游护城河");
        shown(screen, "视频：夜游护城河", "城市台  2024-05-02 20:00", "护城河夜景灯光全面开启。");
        QYVideoPlayer player = screen.findViewById(R.id.player);
        assertEquals("http://video.cityapp.example/news/1003.mp4", player.getUrl());
        // The start button puts the player into the playing state before the next check.
        player.getStartButton().performClick();
        assertEquals(QYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        waitFor(() -> "金币+2".equals(ShadowToast.getTextOfLatestToast()));
        // The user's wallet holds 102 coins after the "金币+2" toast.
        assertEquals(102, server.list("wallets").get(0).getAsJsonObject().get("currCoin").getAsInt());
        // The second news entry is this video, with 561 hits after the visit.
        assertEquals(561, server.list("news").get(1).getAsJsonObject().get("hitCount").getAsInt());
    }

    @Test
    public void aUserCollectsAndCancelsPictures() throws Exception {
        AppContext.getInstance().put("userName", "13800000001");
        PictureNewsActivity screen = fromHome(PictureNewsActivity.class, "图集：春日花海");
        shown(screen, "1/3");
        collect(screen, "1002");
        // The collect record stores type "2" for picture news.
        assertEquals("2", server.list("collects").get(0).getAsJsonObject().get("type").getAsString());
        cancelCollect(screen);
    }

    @Test
    public void aUserCollectsAndCancelsAVideoAndCommentsOnIt() throws Exception {
        AppContext.getInstance().put("userName", "13800000001");
        AppContext.getInstance().put("nickName", "小城");
        AppContext.getInstance().put("loginToken", "t1");
        VideoNewsActivity screen = fromHome(VideoNewsActivity.class, "视频：夜游护城河");
        shown(screen, "视频：夜游护城河");
        // The collected video must then be listed in the collection screen.
        collect(screen, "1003");
        CollectActivity collected = open(CollectActivity.class, "collect");
        shown(collected, "视频：夜游护城河");
        ((View) find(collected.getWindow().getDecorView(), "视频：夜游护城河").getParent().getParent()).performClick();
        // The tap goes to the title's grandparent, and the video screen it opens gets "id" 1003.
        assertEquals("1003", next(collected, VideoNewsActivity.class).getIntent().getStringExtra("id"));
        cancelCollect(screen);

        ((EditText) screen.findViewById(R.id.comment_edit)).setText("灯光真美");
        screen.findViewById(R.id.comment_send).performClick();
        // With nickName and loginToken already set, the send posts at once, and the new comment's
        // three texts sit at positions 9 to 11.
        assertEquals(Arrays.asList("小城", "灯光真美", "刚刚"), shown(screen, "刚刚").subList(9, 12));
    }
}
