/*
 * Exercises the picture-and-text live scene against a stub server, with data() naming
 * teletext.json: the list opening a scene, the content feed and its view count, likes, start
 * reminders, cover fallback, coins for a signed-in viewer and the vote tab. open() optionally
 * signs in through AppContext, builds scene 1 and waits for both the first content item and the
 * /sAct/detail request, so every test starts with both loaded. text() reads a TextView by id and
 * scene() reads a number from the first scenes record on the server.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.AppTestSupport;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.TeleTextListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.TeleTextVideoActivity;
import com.ixnevex.cloud.webtv.yunshang.user.wallet.WalletActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class TeleTextTest extends AppTestSupport {
    @Override
    protected String data() {
        return "teletext.json";
    }

    /**
     * Sign-in values are written before the activity is built, so they are in place when it starts
     * its requests.
     */
    private TeleTextVideoActivity open(boolean login) throws Exception {
        if (login) {
            AppContext.getInstance().put("loginToken", "token-13800000001");
            AppContext.getInstance().put("userName", "13800000001");
        }
        TeleTextVideoActivity scene = Robolectric.buildActivity(TeleTextVideoActivity.class, new Intent().putExtra("id", "1")).setup().get();
        waitFor(() -> find(LiveTest.root(scene), "登山节开幕式在红门广场举行") != null);
        // Content and activity detail come from separate requests; waiting for /sAct/detail too
        // keeps later checks from racing it.
        waitFor(() -> LiveTest.last(server, "/sAct/detail") != null);
        return scene;
    }

    private String text(TeleTextVideoActivity scene, int id) {
        return ((TextView) scene.findViewById(id)).getText().toString();
    }

    private int scene(String field) {
        // Reads the stored value after the app's updates, such as click or likeNum of the first
        // scene.
        return server.list("scenes").get(0).getAsJsonObject().get(field).getAsInt();
    }

    @Test
    public void teletextListOpensTheSceneTapped() throws Exception {
        TeleTextListActivity list = Robolectric.buildActivity(TeleTextListActivity.class, new Intent().putExtra("title", "全媒体直播")).setup().get();
        // Tapping the scene's row opens the teletext screen with the scene's id as a string extra.
        LiveTest.tap(LiveTest.root(list), "泰山国际登山节图文直播");
        assertEquals("1", next(list, TeleTextVideoActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void sceneShowsItsLiveContentCountsLikesAndSetsAndCancelsTheReminder() throws Exception {
        TeleTextVideoActivity scene = open(true);
        assertEquals("泰山国际登山节图文直播", text(scene, R.id.live_title));
        // The scene detail goes out as a POST.
        assertTrue(LiveTest.last(server, "/scene/detailEncrypt").startsWith("POST"));
        // Opening the scene raises its stored click count to 3121.
        waitFor(() -> scene("click") == 3121);
        ((SmartRefreshLayout) scene.findViewById(R.id.refresh)).autoLoadMore();
        waitFor(() -> "没有更多内容了！".equals(ShadowToast.getTextOfLatestToast()));

        scene.findViewById(R.id.like_btn).performClick();
        // A like raises both the button's number and the stored likeNum to 57.
        waitFor(() -> "57".equals(text(scene, R.id.like_btn)));
        assertEquals(57, scene("likeNum"));

        // The reminder button toggles: one tap stores a reminder and relabels the button, the next
        // removes it and restores the label.
        scene.findViewById(R.id.remind_btn).performClick();
        waitFor(() -> "取消提醒".equals(text(scene, R.id.remind_btn)));
        assertEquals("已开启开播提醒！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.list("reminders").size());
        // Idles the main looper so the first reminder reply is fully handled before the second
        // tap.
        shadowOf(Looper.getMainLooper()).idle();
        scene.findViewById(R.id.remind_btn).performClick();
        waitFor(() -> "开播提醒".equals(text(scene, R.id.remind_btn)));
        assertEquals(0, server.list("reminders").size());
    }

    @Test
    public void aVideoCoverThatFailsToLoadShowsTheDefaultCover() throws Exception {
        // Gives the third content item a cover address that cannot load.
        server.list("contents").get(2).getAsJsonObject().addProperty("videoCover", "http://img.cityapp.example/live/v1");
        TeleTextVideoActivity scene = open(false);
        ImageView cover = scene.findViewById(R.id.video_cover);
        // A drawable still appears, because the failed load falls back to the default cover.
        waitFor(() -> cover.getDrawable() != null);
    }

    @Test
    public void aSignedInUserGetsTheLivesCoinsInTheWallet() throws Exception {
        TeleTextVideoActivity scene = open(true);
        // A signed-in viewer gets a coin toast after opening the scene.
        waitFor(() -> ShadowToast.showedToast("金币+3"));
        Router.build("waller").go(scene);
        WalletActivity wallet;
        synchronized (server) {
            wallet = next(scene, WalletActivity.class);
        }
        // The wallet's coin line reads 103 once the award is in.
        waitFor(() -> texts(LiveTest.root(wallet)).contains("103\n我的金币"));
    }

    @Test
    public void reminderWithoutAUserIsRefused() throws Exception {
        TeleTextVideoActivity scene = open(false);
        scene.findViewById(R.id.remind_btn).performClick();
        // Without a user the reminder request fails with the parse-error toast and the label stays
        // 开播提醒.
        waitFor(() -> "解析出错，开启失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("开播提醒", text(scene, R.id.remind_btn));
    }

    @Test
    public void voteTabVotesOnceShowsTheNewShareAndTheServerRefusesASecondVote() throws Exception {
        TeleTextVideoActivity scene = open(true);
        ((ViewPager) scene.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitFor(() -> find(LiveTest.root(scene), "明年还会来参加吗？") != null);
        // The question's text sits two levels under the vote RecyclerView, so its grandparent is
        // the list.
        RecyclerView votes = (RecyclerView) find(LiveTest.root(scene), "明年还会来参加吗？").getParent().getParent();

        votes.getChildAt(0).findViewById(R.id.approve_button).performClick();
        // Approving the first item shows its share as 80% and raises its stored support to 4; the
        // request is a POST.
        waitFor(() -> find(votes.getChildAt(0), "80%") != null);
        assertEquals(4, server.list("voteEntities").get(0).getAsJsonObject().get("support").getAsInt());
        assertTrue(LiveTest.last(server, "/sAct/vote/addEncrypt").startsWith("POST"));

        // A second vote on another item is refused by the server, whose code 203 is shown before
        // its message.
        votes.getChildAt(1).findViewById(R.id.oppose_button).performClick();
        waitFor(() -> "203您已经投过票了".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing changed: the item's oppose count stays 0, only one vote is stored and the row
        // shows no share.
        assertEquals(0, server.list("voteEntities").get(1).getAsJsonObject().get("oppose").getAsInt());
        assertEquals(1, server.list("votes").size());
        assertNull(find(votes.getChildAt(1), "0%"));
    }
}
