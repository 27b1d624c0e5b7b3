/*
 * Robolectric tests of the ad SDK's views, with reports served by the stub server from
 * ad_views.json. They cover an interstitial dialog with image content and with HTML content, a
 * five-second skip countdown, and the layout that records tap points. Listener callbacks are
 * recorded by name in calls through a dynamic proxy. tap sends a down and an up event at the given
 * points, and webView finds the dialog's WebView.
 */
package cn.com.ad4.quad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixnevex.cloud.webtv.yunshang.AppTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.ad4.quad.listener.InterstitialListener;

@RunWith(RobolectricTestRunner.class)
public class AdViewsTest extends AppTestSupport {
    /**
     * Host and scheme of the show and click report URLs the stub server answers.
     */
    private static final String AD = "http://ad.cityapp.example";
    /**
     * JUnit creates a new instance for each test, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Override
    protected String data() {
        return "ad_views.json";
    }

    @Test
    public void imageInterstitialShowsReportsOpensTheLandingPageOnATapAndCloses() throws Exception {
        AdDialog dialog = new AdDialog(activity, new JSONObject("{\"image_url\": [\"http://img.cityapp.example/ad/a b'.png\"],"
                + " \"show_report\": [\"" + AD + "/show?id=7\"], \"click_report\": [\"" + AD + "/click?d=A_CLK_PNT_DOWN_X,A_CLK_PNT_DOWN_Y&u=A_CLK_PNT_UP_X,A_CLK_PNT_UP_Y\"],"
                + " \"landing_url\": \"http://news.cityapp.example/landing?x=A_CLK_PNT_UP_X\"}"), "key", listener());
        dialog.show();
        View root = dialog.getWindow().getDecorView();
        // Only visible, non-empty texts are collected: the label "广告" and the close sign.
        assertEquals(Arrays.asList("广告", "×"), texts(root));
        WebView web = webView(root);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("url('http://img.cityapp.example/ad/a%20b%27.png')"));
        // The server records each request as method, host and path, with no scheme.
        waitFor(() -> server.seen.contains("GET ad.cityapp.example/show?id=7"));

        // Down at (10,20) and up at (30,40) fill the click report as d=10,20&u=30,40 and the
        // landing URL as x=30.
        tap(web, 10, 20, 30, 40);
        waitFor(() -> server.seen.contains("GET ad.cityapp.example/click?d=10,20&u=30,40"));
        assertEquals("http://news.cityapp.example/landing?x=30", shadowOf(activity).getNextStartedActivity().getDataString());
        // A second tap still calls onAdClicked, but the count below requires that no second click
        // report is sent.
        tap(web, 5, 5, 6, 6);
        settle();
        assertEquals(1, server.seen.stream().filter(s -> s.contains("/click?")).count());

        find(root, "×").performClick();
        assertFalse(dialog.isShowing());
        // Callbacks must arrive in this exact order, with one onAdClicked for each tap.
        assertEquals(Arrays.asList("onAdShown", "onAdClicked", "onAdClicked", "onAdClosed"), calls);
    }

    @Test
    public void htmlInterstitialShowsItsPageAndATapOpensNothing() throws Exception {
        // HTML content with empty report lists; the page must be loaded exactly as given.
        AdDialog dialog = new AdDialog(activity, new JSONObject("{\"html\": \"<p>夏日活动</p>\", \"show_report\": [],"
                + " \"click_report\": [], \"landing_url\": \"http://news.cityapp.example/landing\"}"), "key", listener());
        dialog.show();
        WebView web = webView(dialog.getWindow().getDecorView());
        assertEquals("<p>夏日活动</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        tap(web, 10, 20, 30, 40);
        // No activity is started even though landing_url is set, while onAdClicked is still
        // reported.
        assertNull(shadowOf(activity).getNextStartedActivity());
        find(dialog.getWindow().getDecorView(), "×").performClick();
        assertEquals(Arrays.asList("onAdShown", "onAdClicked", "onAdClosed"), calls);
    }

    @Test
    public void skipCountdownCountsFiveSecondsDownAndReportsTheEnd() throws Exception {
        SkipCountdownView view = new SkipCountdownView(activity);
        assertEquals("5秒后跳过广告", view.getText().toString());
        List<String> texts = new ArrayList<>();
        view.setListener(new SkipCountdownView.CountdownListener() {
            public void onStart() {
                calls.add("start");
            }

            public void onTick(int remaining) {
                calls.add("tick " + remaining);
            }

            public void onFinish() {
                calls.add("finish");
            }
        });
        view.start();
        // Polls for up to 8 s of real time, idling the main looper every 20 ms until finish
        // arrives. It expects ticks 4 down to 1 and a label that ends at 0.
        for (long end = System.currentTimeMillis() + 8000; !calls.contains("finish") && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("start", "tick 4", "tick 3", "tick 2", "tick 1", "finish"), calls);
        assertEquals("0秒后跳过广告", view.getText().toString());
    }

    @Test
    public void touchLayoutRecordsTheTapPoint() throws Exception {
        AdTouchLayout layout = new AdTouchLayout(activity);
        layout.bind(new cn.com.ad4.quad.listener.EmptyListener() {
        }, activity);
        // Down at (12,34) and up at (56,78) are read back below from the layout's private fields.
        tap(layout, 12, 34, 56, 78);
        List<Integer> point = new ArrayList<>();
        for (String name : new String[]{"downX", "downY", "upX", "upY"}) {
            // The field names must match AdTouchLayout's own; a rename makes getDeclaredField
            // throw.
            Field f = AdTouchLayout.class.getDeclaredField(name);
            f.setAccessible(true);
            point.add(f.getInt(layout));
        }
        assertEquals(Arrays.asList(12, 34, 56, 78), point);
    }

    private InterstitialListener listener() {
        // Returning null suits only void methods; a listener method with a primitive return type
        // would fail on unboxing.
        return (InterstitialListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{InterstitialListener.class}, (p, m, args) -> {
            calls.add(m.getName());
            return null;
        });
    }

    private static void tap(View view, int downX, int downY, int upX, int upY) {
        // Down at time 0 and up at 10 ms, with no meta keys.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, downX, downY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, upX, upY, 0));
    }

    /**
     * Depth-first search that returns the first WebView found, or null if there is none.
     */
    private static WebView webView(View root) {
        if (root instanceof WebView) return (WebView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) root).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
