package com.ixnevex.cloud.webtv.yunshang.news;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.AppTestSupport;
import com.ixnevex.cloud.webtv.yunshang.R;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Opens a section screen by its route, as the app's items and menus do. */
public abstract class SectionTestSupport extends AppTestSupport {

    /** extras: key, value, key, value... */
    protected static <T extends Activity> T open(Class<T> type, String route, Object... extras) throws Exception {
        // A bare Activity starts the route, so the screen is reached the way any caller would
        // reach it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router router = Router.build(route);
        // Extras are key/value pairs. An odd count throws ArrayIndexOutOfBoundsException, and a
        // non-String key throws ClassCastException.
        for (int i = 0; i < extras.length; i += 2) router.with((String) extras[i], extras[i + 1]);
        router.go(from);
        return next(from, type);
    }

    /** the screen's texts once all the given texts show */
    protected static List<String> shown(Activity screen, String... wanted) throws Exception {
        // Waits until every wanted text shows, then reads the texts again in screen order. With no
        // wanted texts it returns at once.
        waitFor(() -> texts(screen.getWindow().getDecorView()).containsAll(Arrays.asList(wanted)));
        return texts(screen.getWindow().getDecorView());
    }

    /** the rows of each tab's list on the way to the third tab, back to the first and to the third again */
    protected static List<Integer> rowsThroughTabs(FragmentActivity screen) throws Exception {
        ViewPager pager = screen.findViewById(R.id.pager);
        List<Integer> rows = new ArrayList<>();
        // Tab 2 is visited twice with tab 0 in between, so a list that re-adds its rows on return
        // shows a larger second count.
        for (int tab : new int[]{2, 0, 2}) {
            pager.setCurrentItem(tab);
            settle();
            // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>".
            rows.add(((RecyclerView) screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab).getView().findViewById(R.id.list)).getAdapter().getItemCount());
        }
        return rows;
    }
}
