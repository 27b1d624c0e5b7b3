/*
 * Robolectric tests of the ad SDK as the app uses it, with the stub server answering from
 * ads.json. They check that an app launch starts the stats service, sets the SDK's context and
 * goes on to HomeActivity. They check that each of the five request kinds reports error 204 to its
 * listener. They also check that the share sheet logs the no-ad answer and shows the share buttons
 * without a banner.
 */
package com.ixnevex.cloud.webtv.yunshang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.ad4.quad.core.QuadBase;
import cn.com.ad4.quad.listener.BannerListener;
import cn.com.ad4.quad.listener.FeedListener;
import cn.com.ad4.quad.listener.InterstitialListener;
import cn.com.ad4.quad.listener.NativeListener;
import cn.com.ad4.quad.listener.SplashListener;
import cn.com.ad4.quad.request.BannerRequest;
import cn.com.ad4.quad.request.FeedRequest;
import cn.com.ad4.quad.request.InterstitialRequest;
import cn.com.ad4.quad.request.NativeRequest;
import cn.com.ad4.quad.request.SplashRequest;
import cn.com.ad4.stat.BiyiStatService;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest extends AppTestSupport {
    private final List<String> calls = new ArrayList<>();

    @Override
    protected String data() {
        return "ads.json";
    }

    @Test
    public void appStartsWithTheAdSdkLaunchedAndGoesHome() throws Exception {
        // Robolectric keeps the app's statics between tests: start the application as a new process would
        QuadBase.initState = 0;
        // Clearing first makes getNextStartedService return the service started by this onCreate,
        // not one from an earlier test.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        RuntimeEnvironment.getApplication().onCreate();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first service started after the manual onCreate must be the stats service.
        assertEquals(BiyiStatService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication(), QuadBase.appContext);
        // next fails unless MainActivity's next started activity is HomeActivity.
        assertNotNull(next(main, HomeActivity.class));
    }

    @Test
    public void everyRequestKindReportsNoAdToItsListener() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Each request kind gets its own ID, "1" to "5", zero sizes and a recording proxy as its
        // listener.
        new SplashRequest(a, false, "1", "", "", "", 0f, 0f, 1, listener(SplashListener.class)).show();
        new BannerRequest(a, false, "2", "", "", "", 0f, 0f, listener(BannerListener.class)).show();
        new InterstitialRequest(a, false, "3", "", "", "", 0f, 0f, 1, listener(InterstitialListener.class)).show();
        new NativeRequest(a, false, "4", "", "", "", 0f, 0f, 1, listener(NativeListener.class)).show();
        new FeedRequest(a, false, "5", "", "", "", 0f, 0f, 1, listener(FeedListener.class)).show();
        // Waits for all five answers; the assertion below also needs them to arrive in the order
        // the requests were shown.
        waitFor(() -> calls.size() == 5);
        assertEquals(Arrays.asList("SplashListener.onError 204", "BannerListener.onError 204", "InterstitialListener.onError 204",
                "NativeListener.onError 204", "FeedListener.onError 204"), calls);
    }

    @Test
    public void sharePopupAsksForItsBannerAndWithNoAdShowsTheShareButtonsAlone() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeActivity home = next(main, HomeActivity.class);
        ((ViewGroup) home.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
        waitFor(() -> home.findViewById(R.id.share_btn) != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.share_btn).performClick();
        // The most recent popup window is the share sheet opened by this click.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The no-ad answer is logged under the tag "adv", possibly after the sheet has appeared,
        // so the test waits for it.
        waitFor(() -> ShadowLog.getLogsForTag("adv").size() > 0);
        assertEquals("code:204,no ad", ShadowLog.getLogsForTag("adv").get(0).msg);
        // With no ad, nothing is added to the banner slot while the share buttons still show.
        assertEquals(0, ((ViewGroup) sheet.findViewById(R.id.adv_layout)).getChildCount());
        assertNotNull(find(sheet, "微信"));
    }

    private <T> T listener(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            // Records "Type.method" and adds the first argument when it is an Integer; for
            // example, onError(204, …) on SplashListener becomes "SplashListener.onError 204". The
            // null check covers methods called with no arguments.
            calls.add(type.getSimpleName() + "." + m.getName() + (args != null && args[0] instanceof Integer ? " " + args[0] : ""));
            return null;
        }));
    }
}
