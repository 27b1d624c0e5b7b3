/*
 * Base for tests that need a signed-in user. loginThrough starts the app to its home screen, goes
 * to a route that is expected to send it to the login screen, and logs in there. open then starts
 * a route from that home, takes the intent that Robolectric recorded, checks its target class and
 * builds the activity itself, so the test holds the real screen. home is set by loginThrough and
 * used by open, so loginThrough must run first.
 */
package com.ixnevex.cloud.webtv.yunshang.user.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.AppTestSupport;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.main.MainActivity;
import com.ixnevex.cloud.webtv.yunshang.user.newlogin.NewLoginActivity;

import org.robolectric.Robolectric;

import java.time.Duration;

/** The start, the login a route's interceptor asks for, and routes opened from the home screen. */
public abstract class LoginSupport extends AppTestSupport {
    /**
     * Null until loginThrough sets it.
     */
    protected HomeActivity home;

    protected void loginThrough(String route) throws Exception {
        home = next(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeActivity.class);
        // The route's interceptor is expected to open login instead, since the next screen awaited
        // is NewLoginActivity.
        Router.build(route).go(home);
        logIn(next(home, NewLoginActivity.class));
    }

    /** logs in on the login screen as the start data's user */
    public static void logIn(NewLoginActivity login) throws Exception {
        // When no password field is shown, userandcode is clicked first so the password form can
        // be filled.
        if (login.findViewById(R.id.edipassword) == null) click(login, R.id.userandcode);
        ((EditText) login.findViewById(R.id.phononum)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edipassword)).setText("123456");
        click(login, R.id.login);
        waitFor(login::isFinishing);
    }

    /** the route's screen; its requests are answered after its first layout, as on a device */
    protected <T extends Activity> T open(String route, Class<T> type) throws Exception {
        Router.build(route).go(home);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // Under Robolectric the route only records the intent, so the screen is built from it
        // below.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen;
        // Holding the server's lock during setup and 100 ms of main-looper time keeps answers back
        // until after the first layout. settle then lets them through.
        synchronized (server) {
            screen = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        settle();
        return screen;
    }

    protected static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        // Each click is followed by settle, so callers see the effects of requests that the click
        // started.
        settle();
    }

    protected static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }
}
