package com.ixnevex.cloud.webtv.yunshang;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import server.StubServer;

/**
 * Starts the stand-in server with the test's own data as the app's HTTP proxy, and drives
 * activities the way the launcher and the system would.
 */
public abstract class AppTestSupport {
    protected StubServer server;

    /** the test's data file, relative to src/test/resources/server */
    protected abstract String data();

    @Before
    public void startServer() throws Exception {
        // a login check that an earlier test left unanswered would hold every later one (LoginManager's state is static)
        Field idle = LoginManager.class.getDeclaredField("loginCheckIdle");
        idle.setAccessible(true);
        idle.set(null, true);
        Field pending = LoginManager.class.getDeclaredField("pendingCallbacks");
        pending.setAccessible(true);
        ((Collection<?>) pending.get(null)).clear();
        server = new StubServer(0, new File("src/test/resources/server", data()));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /** runs the main looper (and its clock) until the condition holds */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            if (condition.call()) return;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        fail("condition not met");
    }

    /** lets the main looper and the background requests run for a while */
    public static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** holds a server answer, on the server's thread, until the test releases one (10 s at most) */
    public static void hold(Semaphore answer) {
        try {
            answer.tryAcquire(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** the activity the given one started, created and resumed as the system would */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        final Activity a = from;
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** the visible texts of a view tree, in order */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    public static View find(View root, String text) {
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    public static File appFile(String path) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), path);
    }
}
