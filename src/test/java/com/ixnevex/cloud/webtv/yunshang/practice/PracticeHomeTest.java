/*
 * Tests the practice tab of the home screen, which practiceTab() opens for a phone number. The
 * tests cover the tab's grid of entries, the screens the entries and their rows open, a
 * volunteer's level from service time, the tab left selected after back from the brand page, and
 * the welcome-coin offer. opens() takes pairs of row text and activity class, taps each text and
 * checks that the matching activity started. Some tests change a volunteer's entry in the stub
 * server before opening the tab.
 */
package com.ixnevex.cloud.webtv.yunshang.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.news.adv.AdvertisementActivity;
import com.ixnevex.cloud.webtv.yunshang.practice.center.PracticeCenterActivity;
import com.ixnevex.cloud.webtv.yunshang.practice.center.level.PracticeLevelActivity;
import com.ixnevex.cloud.webtv.yunshang.practice.order.PracticeOrderActivity;
import com.ixnevex.cloud.webtv.yunshang.practice.order.mine.PracticeOrderMineActivity;
import com.ixnevex.cloud.webtv.yunshang.practice.rank.PracticeRankActivity;
import com.ixnevex.cloud.webtv.yunshang.practice.rank.person.PracticeScoreRankActivity;
import com.ixnevex.cloud.webtv.yunshang.practice.rank.street.PracticeStreetRankActivity;
import com.ixnevex.cloud.webtv.yunshang.practice.score.PracticeScoreActivity;
import com.ixnevex.cloud.webtv.yunshang.practice.volunteer.newlist.PracticeNewVolActivity;
import com.ixnevex.cloud.webtv.yunshang.practice.volunteer.list.PracticeVolunteerActivity;
import com.ixnevex.cloud.webtv.yunshang.practice.volunteer.sign.PracticeVolunteerSignActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PracticeHomeTest extends PracticeTestSupport {

    @Test
    public void practiceTabShowsItsGridAndTabsAndTheEntriesOpenTheirScreens() throws Exception {
        final HomeActivity home = practiceTab(PHONE);
        String grid = texts(home.getWindow().getDecorView()).toString();
        // The decor view's texts, joined by toString, must contain the grid entries in this exact
        // order.
        assertTrue(grid, grid.contains("3, 2, 实践阵地, 成为小美, 我是小美, 小美团体, 小美项目, 需求发布, 我要秀文明, 我要点单, "
                + "我要做直播, 服务上传, 扫码计时, 排行榜, 小美银行, 小美培训, 小美中心, 品牌志愿, 爱心对接, 志愿活动, 实践动态"));

        click(home, "我是小美");
        assertEquals("我是小美", ((TextView) next(home, PracticeVolunteerActivity.class).findViewById(R.id.title)).getText());
        click(home, "成为小美");
        assertNotNull(next(home, PracticeVolunteerSignActivity.class));
        click(home, "我要点单");
        assertNotNull(next(home, PracticeOrderActivity.class));
        click(home, "实践阵地");
        // For PHONE, "实践阵地" shows the toast "请您先成为小美！".
        waitFor(() -> "请您先成为小美！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rankAndCentreOpenTheirScreensAndEachOfTheirRowsItsOwn() throws Exception {
        HomeActivity home = practiceTab(PHONE);
        click(home, "排行榜");
        // The rank screen's two rows each open their own ranking screen.
        opens(next(home, PracticeRankActivity.class), "小美排行", PracticeScoreRankActivity.class,
                "实践单位排行", PracticeStreetRankActivity.class);
        click(home, "小美中心");
        opens(next(home, PracticeCenterActivity.class), "我的积分", PracticeScoreActivity.class,
                "小美等级", PracticeLevelActivity.class, "我的订单", PracticeOrderMineActivity.class,
                "小美名录", PracticeNewVolActivity.class);
    }

    @Test
    public void aVolunteersLevelIsThatOfTheServiceTimeOfTheirDetails() throws Exception {
        // Service time is stored in seconds: 400 hours is 400 × 3600 = 1,440,000.
        StubServer.find(server.list("volunteers"), "phone", "13800000002").addProperty("serviceTimes", 400 * 3600);
        HomeActivity home = practiceTab("13800000002");
        // This volunteer is first shown a dialog, and the test waits for it before using the tab.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        click(home, "小美中心");
        PracticeCenterActivity centre = next(home, PracticeCenterActivity.class);
        click(centre, "小美等级");
        PracticeLevelActivity level = next(centre, PracticeLevelActivity.class);
        assertEquals("二星小美", ((TextView) level.findViewById(R.id.title)).getText().toString());
        // 400 hours gives the level "二星小美", and the progress shows 400 of the next level's 600
        // hours.
        assertEquals("400/600小时", ((TextView) level.findViewById(R.id.progress_txt)).getText().toString());
    }

    @Test
    public void backOnTheBrandPageLeavesThePracticeTabSelected() throws Exception {
        HomeActivity home = practiceTab(PHONE);
        click(home, "品牌志愿");
        AdvertisementActivity brand = next(home, AdvertisementActivity.class);
        // The home screen is paused by hand, as it would be while another screen covers it, before
        // back is tapped.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        brand.findViewById(R.id.back).performClick();
        assertTrue(brand.isFinishing());
        // The bottom bar's third child, the practice tab, must still be selected.
        assertTrue(((ViewGroup) home.findViewById(R.id.bottom_bar)).getChildAt(2).isSelected());
    }

    /** each row (its text, then its screen) opens its screen */
    @SuppressWarnings("unchecked")
    private static void opens(Activity screen, Object... rows) throws Exception {
        // Rows alternate text and class, so an odd count makes rows[i + 1] throw, and a non-class
        // entry fails the cast.
        for (int i = 0; i < rows.length; i += 2) {
            click(screen, (String) rows[i]);
            assertNotNull(next(screen, (Class<? extends Activity>) rows[i + 1]));
        }
    }

    @Test
    public void anApprovedVolunteerIsOfferedTheWelcomeCoinsOnce() throws Exception {
        HomeActivity home = practiceTab("13800000002");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        final Dialog offer = ShadowDialog.getLatestDialog();
        // Tapping "领取小美币" in the offer dialog takes the coins, and a success dialog replaces it.
        click(offer.getWindow().getDecorView(), "领取小美币");
        waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "小美币领取成功") != null);
        final Dialog taken = ShadowDialog.getLatestDialog();
        // The volunteer's stub entry holds 100 coins after taking them.
        assertEquals(100, StubServer.find(server.list("volunteers"), "phone", "13800000002").get("coins").getAsInt());

        ((SmartRefreshLayout) home.findViewById(R.id.refresh)).autoRefresh();
        // split() yields four parts when "TSsendCoin" occurs three times in the record, with text
        // after the last one.
        waitFor(() -> server.seen.toString().split("TSsendCoin").length == 4);
        settle();
        // The success dialog is still the latest, so the refresh does not show the offer again.
        assertSame(taken, ShadowDialog.getLatestDialog());
    }
}
