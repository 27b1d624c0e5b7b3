package com.ixnevex.cloud.webtv.yunshang.news;

import android.app.Activity;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.AppTestSupport;

import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

/** Opens a section screen by its route, as the app's items and menus do. */
public abstract class SectionTestSupport extends AppTestSupport {

    /** extras: key, value, key, value... */
    protected static <T extends Activity> T open(Class<T> type, String route, Object... extras) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router router = Router.build(route);
        for (int i = 0; i < extras.length; i += 2) router.with((String) extras[i], extras[i + 1]);
        router.go(from);
        return next(from, type);
    }

    /** the screen's texts once all the given texts show */
    protected static List<String> shown(Activity screen, String... wanted) throws Exception {
        waitFor(() -> texts(screen.getWindow().getDecorView()).containsAll(Arrays.asList(wanted)));
        return texts(screen.getWindow().getDecorView());
    }
}
