/*
 * Base class for the circle tests: it names circle.json as the data set, signs in by putting a
 * user name, nickname and token into AppContext, and opens the circle tab through the launcher and
 * the home screen. row and shows find content by a text it contains, and table returns one of the
 * stub server's lists.
 */
package com.ixnevex.cloud.webtv.yunshang.circle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.ixnevex.cloud.webtv.yunshang.AppTestSupport;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.main.MainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;


/** The circle tests' start: signed in as 小城, the launcher, home, then the circle tab. */
public abstract class CircleTestSupport extends AppTestSupport {
    @Override
    protected String data() {
        return "circle.json";
    }

    protected void signIn() {
        // These three AppContext entries make the app signed in; tests that clear userName
        // afterwards act as signed out.
        AppContext.getInstance().put("userName", "13800000001");
        AppContext.getInstance().put("nickName", "小城");
        AppContext.getInstance().put("loginToken", "token-1");
    }

    protected HomeActivity openCircle() throws Exception {
        // The launcher activity is set up first, and the home screen it starts is taken from it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final HomeActivity home = next(main, HomeActivity.class);
        // The bottom bar's tabs appear asynchronously, so the 圈子 tab is polled for before the tap.
        waitFor(() -> find(home.findViewById(R.id.bottom_bar), "圈子") != null);
        find(home.findViewById(R.id.bottom_bar), "圈子").performClick();
        return home;
    }

    /** the list row (a child of the list) that shows a text containing the given one */
    public static View row(View list, String text) {
        ViewGroup g = (ViewGroup) list;
        // Only direct children of the list are searched, and the first child in order holding a
        // matching text is returned, so a short text such as "4" can match an unintended row.
        for (int i = 0; i < g.getChildCount(); i++) {
            for (String t : texts(g.getChildAt(i))) {
                if (t.contains(text)) return g.getChildAt(i);
            }
        }
        // null for no match, which callers use both to wait for a row and to assert its absence.
        return null;
    }

    public static boolean shows(Activity a, String text) {
        // All window texts are joined with "|", so a match normally lies within one text and spans
        // two only when the wanted text contains "|".
        return String.join("|", texts(a.getWindow().getDecorView())).contains(text);
    }

    protected JsonArray table(String name) {
        return server.list(name);
    }
}
