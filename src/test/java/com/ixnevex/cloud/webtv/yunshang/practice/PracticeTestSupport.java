package com.ixnevex.cloud.webtv.yunshang.practice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.AppTestSupport;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.main.MainActivity;

import org.junit.After;
import org.robolectric.Robolectric;

/** the app started into its home screen, with a signed-in user, and screens opened by route from there */
public abstract class PracticeTestSupport extends AppTestSupport {
    /**
     * The phone of the signed-in user in these tests, and a fixture phone of no volunteer.
     */
    static final String PHONE = "13800000009";

    @Override
    protected String data() {
        return "practice.json";
    }

    /** lets the requests still under way end before the server stops */
    @After
    public void drain() throws Exception {
        settle();
    }

    HomeActivity home() throws Exception {
        // userName is set after the home screen is up, so what the home screen loads at start runs
        // without it.
        HomeActivity home = next(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeActivity.class);
        AppContext.getInstance().put("userName", PHONE);
        return home;
    }

    /** the home screen's 文明实践 tab, for a user signed in under the given phone */
    HomeActivity practiceTab(String phone) throws Exception {
        final HomeActivity home = home();
        AppContext.getInstance().put("userName", phone);
        // The token is the same for any phone, since the fixture accepts only this one.
        AppContext.getInstance().put("loginToken", "token-13800000001");
        click(home, "文明实践");
        waitFor(() -> shows(home, "关爱空巢老人志愿行") && shows(home, "志愿者走进社区"));
        return home;
    }

    /** opens the route with the given extras (name, value, ...) as the app's screens do */
    <T extends Activity> T open(Activity from, String route, Class<T> type, Object... extras) throws Exception {
        Router request = Router.build(route);
        // extras go in name and value pairs. An odd count throws ArrayIndexOutOfBoundsException,
        // and a name that is not a String throws ClassCastException.
        for (int i = 0; i < extras.length; i += 2) request.with((String) extras[i], extras[i + 1]);
        request.go(from);
        return next(from, type);
    }

    static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
    }

    static void click(Activity a, String text) {
        click(a.getWindow().getDecorView(), text);
    }

    static void click(View root, String text) {
        // find gives null when no view shows the text, and the next line then throws a
        // NullPointerException.
        View v = find(root, text);
        (v.isClickable() ? v : (View) v.getParent()).performClick();
        // Runs what the click posted to the main looper before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
