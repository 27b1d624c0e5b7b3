/*
 * Drives the live-broadcast screens under Robolectric against a stub server, with data() naming
 * live.json for the support class. It covers the live room list with paging and routing by kind,
 * interactive rooms and their comments, the home tabs for live, interaction and the invoice
 * lottery, channel playback with the programme popup, and invoice lookup by phone. Each test
 * builds or follows an activity, polls with waitFor until the expected text shows, then checks
 * views, toasts and what the server recorded. The static helpers root, last and tap are also used
 * by TeleTextTest.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.AppTestSupport;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.main.MainActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.interactive.RoomActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.commom.LiveRadioActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.commom.LiveVideoActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.TeleTextVideoActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.normal.LiveNormalActivity;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.LuckDrawActivity;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.ticketsinfo.LuckDrawTicketsInfoActivity;
import com.ixnevex.cloud.webtv.yunshang.news.mixlive.MixLiveListActivity;
import com.ixnevex.cloud.webtv.yunshang.user.newlogin.NewLoginActivity;
import com.ixnevex.cloud.webtv.yunshang.view.video.detailvideo.QYVideoPlayer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class LiveTest extends AppTestSupport {
    /**
     * Gives AppTestSupport the name live.json for this class; TeleTextTest names its own file the
     * same way.
     */
    @Override
    protected String data() {
        return "live.json";
    }

    /**
     * Searches start from the decor view so they cover the whole window, toolbar and bottom bar
     * included, not only the content view.
     */
    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** the last request the server saw on the path */
    static String last(StubServer server, String path) {
        // Stays null when no request matched, which lets tests assert with assertNull that a
        // request was never sent.
        String found = null;
        // Later matches overwrite earlier ones, so the newest request wins; contains lets a bare
        // name such as getMenuSecList match the full path.
        for (String seen : server.seen) if (seen.contains(path)) found = seen;
        return found;
    }

    /** taps the list row that shows the text */
    static void tap(View root, String text) throws Exception {
        // Lists fill asynchronously, so the text is awaited first and then looked up again, since
        // the lambda keeps no result.
        waitFor(() -> find(root, text) != null);
        View row = find(root, text);
        // Climbs from the found text view to the ancestor whose parent is the list, so the click
        // lands on the whole row.
        while (!(row.getParent() instanceof RecyclerView) && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        // An AdapterView row does not react to performClick; performItemClick fires the list's
        // item listener, with the position passed as both position and id.
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, position);
        } else {
            // A RecyclerView has no item-click hook, so the row view itself is clicked and its own
            // listener runs.
            row.performClick();
        }
    }

    @Test
    public void liveListPagesAfterTheLastRoomAndOpensRadioOrVideoByKind() throws Exception {
        LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class).setup().get();
        ListView rooms = list.findViewById(R.id.live_recyclerView);
        // The first page holds ten rooms; autoLoadMore then asks for one more page, which brings
        // the count to eleven.
        waitFor(() -> rooms.getAdapter().getCount() == 10);
        ((SmartRefreshLayout) list.findViewById(R.id.live_refresh)).autoLoadMore();
        waitFor(() -> rooms.getAdapter().getCount() == 11);
        // The next page is requested after the last room shown, carrying liveId=10 and
        // liveType=interactive.
        assertTrue(last(server, "/live/liveList").endsWith("liveId=10&liveType=interactive"));

        // Each room's kind picks the screen: here 1 opens video, 6 radio, 3 the teletext scene and
        // 4 an interactive room.
        tap(root(list), "直播1");
        assertEquals("1", next(list, LiveVideoActivity.class).getIntent().getStringExtra("id"));
        tap(root(list), "直播6");
        assertEquals("6", next(list, LiveRadioActivity.class).getIntent().getStringExtra("id"));
        tap(root(list), "直播3");
        assertEquals("3", next(list, TeleTextVideoActivity.class).getIntent().getStringExtra("id"));
        tap(root(list), "直播4");
        // The room screen takes its id as an int extra named roomId, not as the string extra id
        // the others use.
        assertEquals(4, next(list, RoomActivity.class).getIntent().getIntExtra("roomId", 0));
    }

    @Test
    public void roomCountsTheVisitListsCommentsAndPostsOneOnlyWhenSignedIn() throws Exception {
        // Room 201 is opened directly; the participant count, the title and the stored comment
        // load separately, so each is awaited.
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, new Intent().putExtra("roomId", 201)).setup().get();
        waitFor(() -> find(root(room), "99人参与") != null);
        assertNotNull(find(root(room), "主播带你逛岱庙"));
        waitFor(() -> find(root(room), "岱庙的古柏真壮观") != null);

        // Sending with an empty box only shows a toast and sends nothing.
        room.findViewById(R.id.comment_send).performClick();
        settle();
        assertEquals("评论不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) room.findViewById(R.id.comment_edit)).setText("主播辛苦了");
        room.findViewById(R.id.comment_send).performClick();
        // With text but no signed-in user, sending opens the login screen instead of posting.
        next(room, NewLoginActivity.class);
        // The server still holds a single comment, so the unsigned send posted nothing.
        assertEquals(1, server.list("roomComments").size());
        // Drains pending work before signing in, so the login screen's start does not overlap the
        // next send.
        settle();

        // Writing userName and nickName into AppContext is enough for this screen to treat the
        // user as signed in; the posted comment then appears under the nickname.
        AppContext.getInstance().put("userName", "13800000001");
        AppContext.getInstance().put("nickName", "小城");
        room.findViewById(R.id.comment_send).performClick();
        waitFor(() -> find(root(room), "小城") != null);
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
        // The search is limited to room_comments so the edit box, which held the same words,
        // cannot satisfy the check.
        assertNotNull(find(room.findViewById(R.id.room_comments), "主播辛苦了"));
        settle();
    }

    @Test
    public void liveAndRoomTabsShowTheirListsAndMoreOpensTheChannels() throws Exception {
        // MainActivity hands off to HomeActivity, which next picks up from the started intent.
        HomeActivity home = next(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeActivity.class);
        find(home.findViewById(R.id.bottom_bar), "直播").performClick();
        waitFor(() -> find(root(home), "全媒体直播") != null);
        // The live tab shows only some channels: the music radio is listed while the life channel
        // first appears in the full list behind 更多.
        assertNotNull(find(root(home), "泰安音乐广播"));
        assertNull(find(root(home), "泰安生活频道"));
        assertNotNull(find(root(home), "泰安马拉松图文直播"));
        assertNotNull(find(root(home), "互动直播"));

        ((View) find(root(home), "更多")).performClick();
        MixLiveListActivity channels = next(home, MixLiveListActivity.class);
        waitFor(() -> find(root(channels), "泰安生活频道") != null);
        // The traffic radio in the full channel list opens the radio screen with id 2.
        tap(root(channels), "泰安交通广播");
        assertEquals("2", next(channels, LiveRadioActivity.class).getIntent().getStringExtra("id"));

        // The interaction tab lists rooms with their participant counts; tapping one opens room
        // 202 by int extra.
        find(home.findViewById(R.id.bottom_bar), "互动").performClick();
        waitFor(() -> find(root(home), "非遗手艺直播间") != null);
        assertNotNull(find(root(home), "45人参与"));
        tap(root(home), "非遗手艺直播间");
        assertEquals(202, next(home, RoomActivity.class).getIntent().getIntExtra("roomId", 0));
    }

    @Test
    public void channelShowsTheProgrammeAndPlaysLiveOrPlayback() throws Exception {
        // Channel 1 is opened directly; its programme row and channel name arrive from the server.
        LiveVideoActivity tv = Robolectric.buildActivity(LiveVideoActivity.class, new Intent().putExtra("id", "1")).setup().get();
        QYVideoPlayer player = tv.findViewById(R.id.video_player);
        waitFor(() -> find(root(tv), "泰安新闻") != null);
        assertNotNull(find(root(tv), "泰安新闻综合"));
        // The player gets the channel's live stream and is already playing without a tap.
        assertEquals("http://live.cityapp.example/tv1/index.m3u8", player.getUrl());
        assertEquals(QYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        // Opening the channel raises the click count of the first programs record to 1 on the
        // server.
        waitFor(() -> server.table("programs").getAsJsonArray().get(0).getAsJsonObject().get("click").getAsInt() == 1);

        find(root(tv), "节目单").performClick();
        // The programme list is a popup window outside the activity's decor view, so it is reached
        // through the application shadow's latest popup.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(menu, "午间新闻");
        // Picking a past programme switches the player to that programme's playback stream and
        // shows its name as the current programme.
        waitFor(() -> "http://live.cityapp.example/tv1/playback-20240502120000.m3u8".equals(player.getUrl()));
        assertEquals("午间新闻", ((TextView) tv.findViewById(R.id.program_name)).getText().toString());
        // Picking another day and a programme without playback keeps the player and shows the
        // 暂无回看内容 toast.
        tap(menu, "05-01");
        tap(menu, "早间新闻");
        waitFor(() -> "暂无回看内容".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void normalLiveShowsTheArticleAndHandsItsStreamToThePlayer() throws Exception {
        HomeActivity home = next(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeActivity.class);
        // The news_live route with newsId 901 opens the normal live screen on top of home.
        Router.build("news_live").with("newsId", "901").go(home);
        LiveNormalActivity live = next(home, LiveNormalActivity.class);
        waitFor(() -> find(root(live), "泰安新闻综合频道直播") != null);
        assertNotNull(find(root(live), "全天候直播泰安新闻综合频道"));
        QYVideoPlayer player = live.findViewById(R.id.video_player);
        assertEquals("http://live.cityapp.example/tv1/index.m3u8", player.getUrl());
        assertEquals(QYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        // The article was fetched through the interface endpoint with method=getArticleById, and
        // its stream went to the player.
        assertTrue(last(server, "/App_Config/interface").contains("method=getArticleById"));
    }

    @Test
    public void lotteryTabShowsItsActivityAndWinnersAndAReceiptEnteredThereShowsOnTheTicketsPage() throws Exception {
        HomeActivity home = next(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeActivity.class);
        // The lottery tab loads its rules and the winners' notice as sections of menu 7 with
        // section type 2.
        find(home.findViewById(R.id.bottom_bar), "开票有喜").performClick();
        waitFor(() -> find(root(home), "活动规则") != null);
        assertNotNull(find(root(home), "中奖公告"));
        assertTrue(last(server, "getMenuSecList").contains("menuId=7&menuSecType=2"));
        // Both the activity title and a winner's receipt number must arrive before the form is
        // used.
        waitFor(() -> find(root(home), "五月开票有喜抽奖") != null && find(root(home), "037001900098") != null);
        assertNotNull(find(root(home), "2024-05-01 至 2024-05-31"));

        ((EditText) home.findViewById(R.id.luck_draw_receipt)).setText("037001900120");
        EditText money = home.findViewById(R.id.luck_draw_money);
        money.setText("88");
        // Replacing 88 with 9 is accepted, so edits that keep a valid amount pass the field's
        // filter.
        money.getText().replace(0, 2, "9");
        assertEquals("9", money.getText().toString());
        money.setText("1.2");
        // Appending 8.5 to 1.2 would make 1.28.5, with two points, so the whole append is refused
        // and 1.2 stays.
        money.append("8.5");
        assertEquals("1.2", money.getText().toString());
        money.setText("88.50");
        // Appending 5 to 88.50 would give three decimals, so it is refused; amounts keep at most
        // two.
        money.append("5");
        assertEquals("88.50", money.getText().toString());
        EditText phone = home.findViewById(R.id.luck_draw_phone);
        phone.setText("1380000");
        // A seven-digit phone is caught on the device: a toast appears and no addreceipt request
        // goes out.
        find(root(home), "提交发票").performClick();
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
        assertNull(last(server, "addreceipt"));
        phone.setText("13800000001");
        find(root(home), "提交发票").performClick();
        waitFor(() -> "发票提交成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The record at index 3 of receipts is the one just sent, and it is tied to activity 12.
        assertEquals("12", server.list("receipts").get(3).getAsJsonObject().get("activityId").getAsString());

        find(root(home), "我的发票").performClick();
        LuckDrawTicketsInfoActivity tickets = next(home, LuckDrawTicketsInfoActivity.class);
        ((EditText) tickets.findViewById(R.id.phone)).setText("13800000001");
        // Querying the same phone on the tickets page lists the new receipt, its amount shown with
        // the 元 suffix.
        find(root(tickets), "查询").performClick();
        waitFor(() -> find(root(tickets), "037001900120") != null);
        assertNotNull(find(root(tickets), "88.50元"));
    }

    @Test
    public void lotteryTabLeftBeforeItsSectionsArriveIsLeftQuietly() throws Exception {
        // The latch holds the stub's reply to the section request until the home screen has been
        // destroyed, then the reply is a failure with code 202.
        CountDownLatch left = new CountDownLatch(1);
        server.on("/App_Config/menuSec/getMenuSecList", (s, r) -> {
            try {
                left.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return StubServer.fail(202, "暂无任何内容！");
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity starts home asynchronously; home is built from that intent through a
        // controller so the test can destroy it later.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        waitFor(() -> find(home.get().findViewById(R.id.bottom_bar), "开票有喜") != null);
        // a screen opened over home and closed again: its context stays the tag of the next requests
        Robolectric.buildActivity(LuckDrawTicketsInfoActivity.class).setup().pause().stop().destroy();
        find(home.get().findViewById(R.id.bottom_bar), "开票有喜").performClick();
        // Waits until the request has reached the stub, where it now blocks on the latch.
        waitFor(() -> last(server, "getMenuSecList") != null);
        // Home is torn down while its request is still pending.
        home.pause().stop().destroy();
        // Releasing the latch lets the failure reply arrive after home is gone; settle runs its
        // callbacks, and the test passes as long as none of them throws.
        left.countDown();
        settle();
    }

    @Test
    public void lotteryWithoutSectionsShowsOnlyItsFrontPage() throws Exception {
        // Opened directly as lottery 8 with no sections, so the front page shows and the tab strip
        // is hidden.
        LuckDrawActivity lottery = Robolectric.buildActivity(LuckDrawActivity.class, new Intent().putExtra("id", "8").putExtra("title", "开票有喜")).setup().get();
        waitFor(() -> find(root(lottery), "我的发票") != null);
        assertEquals(View.GONE, lottery.findViewById(R.id.tabLayout).getVisibility());
        // A lottery opened this way asks for section type 1, while the home tab asked for type 2.
        assertTrue(last(server, "getMenuSecList").contains("menuId=8&menuSecType=1"));
    }

    @Test
    public void unknownChannelIsNotReady() throws Exception {
        // Channel 9 has no data on the server, so the screen shows its not-ready placeholder.
        LiveVideoActivity tv = Robolectric.buildActivity(LiveVideoActivity.class, new Intent().putExtra("id", "9")).setup().get();
        waitFor(() -> find(root(tv), "小编正在准备内容") != null);
    }

    @Test
    public void ticketsAreQueriedByAValidPhoneAndPaged() throws Exception {
        LuckDrawTicketsInfoActivity tickets = Robolectric.buildActivity(LuckDrawTicketsInfoActivity.class).setup().get();
        EditText phone = tickets.findViewById(R.id.phone);
        // A short phone is rejected before any request; the main looper is then idled so the
        // toast's work is done before the next query.
        phone.setText("1380000");
        find(root(tickets), "查询").performClick();
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
        assertNull(last(server, "getReceiptByPhone"));
        shadowOf(Looper.getMainLooper()).idle();

        phone.setText("13800000001");
        find(root(tickets), "查询").performClick();
        waitFor(() -> find(root(tickets), "037001900112") != null);
        assertNotNull(find(root(tickets), "128.50元"));
        ((SmartRefreshLayout) tickets.findViewById(R.id.refresh)).autoLoadMore();
        waitFor(() -> "没有更多发票信息！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(last(server, "getReceiptByPhone").endsWith("phoneNum=13800000001&lastId=2"));

        // A phone with no receipts shows the empty message inside the page rather than as a toast.
        phone.setText("13700000000");
        shadowOf(Looper.getMainLooper()).idle();
        find(root(tickets), "查询").performClick();
        waitFor(() -> find(root(tickets), "暂无任何发票信息！") != null);
    }
}
