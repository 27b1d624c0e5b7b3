/*
 * Walks the app the way a user would, from MainActivity onward. It follows each activity the
 * current screen starts, for at most five more screens, and prints the texts of each one. When a
 * screen starts nothing, the optional route is opened once from that screen. The walk ends when
 * nothing more starts, when an intent names no component, or after the fifth screen. The server is
 * stopped whatever happens.
 */
package com.ixnevex.cloud.webtv.yunshang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.main.MainActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import server.StubServer;

/**
 * The start command (README): the stand-in server on stubs/server/data.json, then MainActivity
 * as the launcher opens it, each screen it leads to, and the screen of -Dapp.route if given.
 * -Dapp.token=<login token> starts as a user who logged in before. A screen is laid out before
 * its requests are answered, as on a device. Prints the visible texts of every screen. Not part
 * of the test run (its name ends in neither Test nor Tests).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        // The real port is read back with server.port() for the proxy settings below.
        StubServer server = new StubServer(0, new File("stubs/server/data.json"));
        // Sending both HTTP and HTTPS through the server as a proxy lets the app keep its own
        // hostnames while every request reaches StubServer.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
        try {
            if (!System.getProperty("app.token", "").isEmpty()) Hawk.put("token", System.getProperty("app.token"));
            Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
            print(screen);
            String route = System.getProperty("app.route", "");
            // At most five screens after MainActivity.
            for (int i = 0; i < 5; i++) {
                final Activity from = screen;
                try {
                    // waitFor throws AssertionError when nothing was started in time. That is the
                    // one point where the route is used; it is then cleared, so it is opened at
                    // most once, and the walk ends if it starts nothing either.
                    AppTestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
                } catch (AssertionError e) {
                    if (route.isEmpty()) break;
                    Router.build(route).go(screen);
                    AppTestSupport.settle();
                    route = "";
                    if (shadowOf(from).peekNextStartedActivity() == null) break;
                }
                Intent intent = shadowOf(from).getNextStartedActivity();
                // An intent without a component cannot be built as an activity here, so the walk
                // stops.
                if (intent.getComponent() == null) break;
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // The server's monitor is held while the screen is built and the main looper runs
                // for 100 ms, so any server code synchronized on the same object waits until the
                // layout is done.
                synchronized (server) {
                    screen = Robolectric.buildActivity(type, intent).setup().get();
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
                AppTestSupport.settle();
                print(screen);
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Prints a header with the activity's simple name, then one indented line per visible text
     * under the window's decor view.
     */
    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : AppTestSupport.texts(screen.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
    }
}
