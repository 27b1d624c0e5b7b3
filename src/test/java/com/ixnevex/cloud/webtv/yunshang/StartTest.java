/*
 * Tests the start screen against the data in start.json. Each test builds MainActivity and uses
 * next to catch the activity it starts and check its type. The cases cover a normal config that
 * opens Home, a config marked for upkeep, a failed config request and its retry, and a start
 * advertisement that is fetched on one start and shown on the next. Some tests change the server's
 * tables or handlers before the activity is built, so the app's first request already gets the
 * changed answer.
 */
package com.ixnevex.cloud.webtv.yunshang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.home.UpKeepActivity;
import com.ixnevex.cloud.webtv.yunshang.main.MainActivity;
import com.ixnevex.cloud.webtv.yunshang.news.adv.AdvertisementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {
    /**
     * Path of the config request; tests match requests against it and replace its handler with
     * server.on.
     */
    private static final String CONFIG = "/App_Config/appConfig/getAppConfigNew";

    @Override
    protected String data() {
        return "start.json";
    }

    @Test
    public void splashLoadsTheConfigAndOpensHomeWithItsTabs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeActivity home = next(main, HomeActivity.class);
        assertTrue(main.isFinishing());
        assertEquals(Arrays.asList("首页", "看点"), texts(home.findViewById(R.id.bottom_bar)));
        // The config must be the app's first request, sent to the config host with the tagName and
        // siteId query.
        assertTrue(server.seen.get(0).endsWith("conf.example" + CONFIG + "?tagName=taian&siteId=137"));
    }

    @Test
    public void aConfigUnderUpkeepShowsTheMaintenanceScreenInsteadOfHome() throws Exception {
        // The table is changed before MainActivity is built, so the very first config answer
        // carries upkeep "1".
        server.table("config").getAsJsonObject().addProperty("upkeep", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UpKeepActivity upkeep = next(main, UpKeepActivity.class);
        assertTrue(main.isFinishing());
        assertEquals(Arrays.asList("系统维护中，请稍后再试！"), texts(upkeep.getWindow().getDecorView()));
    }

    @Test
    public void failedConfigShowsTheErrorAndATapLoadsItAgain() throws Exception {
        // Every config request gets a 500 until the handler is cleared below.
        server.on(CONFIG, (s, r) -> StubServer.fail(500, "busy"));
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> find(main.getWindow().getDecorView(), "配置信息获取失败，点击重新获取...") != null);
        // While the error is shown, the splash starts nothing.
        assertNull(shadowOf(main).peekNextStartedActivity());

        // With the handler cleared, the next config request succeeds, so the tap below ends in
        // Home.
        server.on(CONFIG, null);
        ((View) find(main.getWindow().getDecorView(), "配置信息获取失败，点击重新获取...").getParent()).performClick();
        assertNotNull(next(main, HomeActivity.class));
    }

    @Test
    public void startAdIsCachedAndShownWithSkipOnTheNextStart() throws Exception {
        // The first advertisement gets a plain http link and no linkType; the third start relies
        // on this when a tap on the ad opens AdvertisementActivity.
        JsonObject ad = server.table("config").getAsJsonObject().getAsJsonObject("startAdvNew").getAsJsonArray("advertise").get(0).getAsJsonObject();
        ad.addProperty("link", "http://www.cityapp.example/adv/1.html");
        ad.remove("linkType");
        // The first start only saves the image, as start.png under taian/advertisement on external
        // storage; the wait ends once the file has content.
        final File dir = new File(Environment.getExternalStorageDirectory(), "taian/advertisement");
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        next(first, HomeActivity.class);
        waitFor(() -> new File(dir, "start.png").length() > 0);

        // The second start finds the saved image, shows the ad with a skip button, and stays open
        // until skip is tapped.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View skip = second.findViewById(R.id.skip_btn);
        waitFor(() -> skip.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, second.findViewById(R.id.adv_layout).getVisibility());
        assertFalse(second.isFinishing());
        skip.performClick();
        assertTrue(second.isFinishing());
        assertNotNull(next(second, HomeActivity.class));

        // The third start checks that tapping the ad itself opens AdvertisementActivity.
        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> third.findViewById(R.id.skip_btn).getVisibility() == View.VISIBLE);
        third.findViewById(R.id.adv_layout).performClick();
        assertNotNull(next(third, AdvertisementActivity.class));
    }
}
