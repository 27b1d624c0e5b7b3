/*
 * Provides the shared steps for the activity-screen tests: a data file, a stored login, opening
 * the activity list and one item's detail, tapping views, and reading what a screen shows.
 * openList must come before openDetail, which taps a list item by its title and returns the detail
 * once it has loaded; page and statusImage then read from that detail. Each helper that taps or
 * switches a page calls settle afterwards, so the looper has run before the caller checks
 * anything.
 */
package com.ixnevex.cloud.webtv.yunshang.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.AppTestSupport;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.ActivityListTempActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.ActivityNewDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;

import org.robolectric.Robolectric;

/** The activity list the start route opens, the detail an item opens, and a user who logged in before. */
public abstract class ActivityTestSupport extends AppTestSupport {

    /**
     * Names the data file these tests run against; subclasses such as VoteCampaignTest and
     * EmptyInputTest return their own.
     */
    @Override
    protected String data() {
        return "activities.json";
    }

    /**
     * Stores a token and user fields in AppContext so screens treat the user as logged in; a test
     * that needs a signed-out user skips this or clears loginToken, as EmptyInputTest does.
     */
    protected static void login() {
        AppContext.getInstance().put("loginToken", "t1");
        AppContext.getInstance().put("userName", "13800000001");
        AppContext.getInstance().put("phoneNum", "13800000001");
        AppContext.getInstance().put("nickName", "小城");
    }

    protected ActivityListTempActivity openList() throws Exception {
        // setup() takes the activity through create, start and resume, so its list request has
        // been made before the wait below.
        ActivityListTempActivity list = Robolectric.buildActivity(ActivityListTempActivity.class).setup().get();
        // Waits for a known item title, so the list data has arrived before any caller taps an
        // item.
        waitFor(() -> shows(list, "全民健身月·健身达人评选"));
        return list;
    }

    protected ActivityNewDetailActivity openDetail(ActivityListTempActivity list, String name) throws Exception {
        tap(find(list.getWindow().getDecorView(), name));
        ActivityNewDetailActivity detail = next(list, ActivityNewDetailActivity.class);
        // endsWith rather than equals because the title can hold more than the name, such as the
        // status image that statusImage reads from its spans.
        waitFor(() -> ((TextView) detail.findViewById(R.id.detail_title)).getText().toString().endsWith(name));
        settle();
        return detail;
    }

    /** taps the view, or the list item it is in, and lets the looper run */
    protected static void tap(View view) throws Exception {
        // Climbs from the view until it finds a click listener, reaches a direct child of a
        // RecyclerView (a row), or runs out of View parents; e.g. a TextView inside a list row
        // ends on the row.
        View item = view;
        while (!item.hasOnClickListeners() && item.getParent() instanceof View && !(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        (item.getParent() instanceof RecyclerView || item.hasOnClickListeners() ? item : view).performClick();
        settle();
    }

    protected static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    protected static Fragment page(ActivityNewDetailActivity detail, int index) throws Exception {
        ViewPager pager = detail.findViewById(R.id.detail_pager);
        // false skips the scroll animation, so the page switches without waiting for it.
        pager.setCurrentItem(index, false);
        settle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    protected static int statusImage(ActivityNewDetailActivity detail) {
        Spanned title = (Spanned) ((TextView) detail.findViewById(R.id.detail_title)).getText();
        ImageSpan[] spans = title.getSpans(0, title.length(), ImageSpan.class);
        // Returns the drawable resource id Robolectric recorded for the first ImageSpan in the
        // title; a title with no image span makes spans[0] throw.
        return shadowOf(spans[0].getDrawable()).getCreatedFromResId();
    }
}
