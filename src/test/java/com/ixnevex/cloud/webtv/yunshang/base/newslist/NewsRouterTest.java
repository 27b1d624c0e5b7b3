/*
 * Checks which route NewsRouter picks for each kind of news item, both through taps on home list
 * items and menus and by calling routeByType directly. routed reads the route from the next
 * started activity's @Route annotation or, when nothing was started, from the router's last log
 * line for a route with no activity, so routes without a screen can be checked too. After most
 * checks getNextStartedActivity takes the started intent off the queue, so the next routed call
 * does not return it again.
 */
package com.ixnevex.cloud.webtv.yunshang.base.newslist;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chenenyu.router.annotation.Route;
import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.AppTestSupport;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.home.HomeTest;
import com.ixnevex.cloud.webtv.yunshang.scoop.detail.ScoopDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsRouterTest extends AppTestSupport {

    @Override
    protected String data() {
        return "home.json";
    }

    /** the route of the screen the activity started, or else the one the router reported unbuilt last */
    public static String routed(Activity from) throws Exception {
        Intent started = shadowOf(from).peekNextStartedActivity();
        if (started != null) {
            // value()[0] is the first route name the started class declares.
            return Class.forName(started.getComponent().getClassName()).getAnnotation(Route.class).value()[0];
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Router");
        // Strips the log prefix to leave the route; empty when nothing was started or logged.
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg.replace("No Activity for route: ", "");
    }

    public static void tap(RecyclerView list, int position) throws Exception {
        // A RecyclerView binds only rows near the visible area, so it scrolls first and waits
        // until the holder at that position exists.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void aTapOnAHomeItemOrMenuGoesToTheRouteOfItsKind() throws Exception {
        HomeActivity home = HomeTest.openHome();
        RecyclerView list = HomeTest.list(home);
        // The home list holds 13 items once loaded.
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        tap(list, 0);
        assertEquals("news_normal", routed(home));
        // Takes this intent off the queue so the next routed call does not see it.
        shadowOf(home).getNextStartedActivity();
        tap(list, 2);
        assertEquals("adv", routed(home));
        shadowOf(home).getNextStartedActivity();
        tap(list, 7);
        assertEquals("news_title", routed(home));
        find(home.findViewById(R.id.sec_menus), "政务").performClick();
        assertEquals("newslist", routed(home));
        // The menu opened the news list with id 302, and reading it here also takes it off the
        // queue.
        assertEquals("302", shadowOf(home).getNextStartedActivity().getStringExtra("id"));

        tap(list, 11);
        // This item starts the scoop detail directly, with an int id of 1009.
        Intent scoop = shadowOf(home).getNextStartedActivity();
        assertEquals(ScoopDetailActivity.class.getName(), scoop.getComponent().getClassName());
        assertEquals(1009, scoop.getIntExtra("id", 0));
    }

    @Test
    public void eachKindAndStyleHasItsOwnRoute() throws Exception {
        HomeActivity home = HomeTest.openHome();
        // Gson reads these single-quoted strings because fromJson parses leniently; e.g. type 9
        // gives live_radio only when livetype is audio and live_video otherwise, and type 4 gives
        // news_video with live fields but adv with a url.
        String[][] cases = {
                {"{type:'2'}", "news_picture"},
                {"{type:'3'}", "news_video"},
                {"{type:'4',livetype:'3',origin:'5',catalogId:'7'}", "news_video"},
                {"{type:'4',url:'http://www.cityapp.example/a.html'}", "adv"},
                {"{type:'5',newsId:'abc'}", "room_act"},
                {"{type:'9',livetype:'audio'}", "live_radio"},
                {"{type:'9'}", "live_video"},
                {"{type:'0',topStyle:'9'}", "news_live"},
                {"{type:'0',topStyle:'13'}", "jl_news"},
                {"{type:'17'}", "jl_news"},
                {"{type:'99'}", "jl_news"},
                {"{type:'0',topStyle:'8'}", "news_title"},
        };
        for (String[] c : cases) {
            NewsRouter.getInstance().routeByType(new Gson().fromJson(c[0], GlobalNewsBean.class), home);
            // The case's JSON is the failure message, naming which case failed.
            assertEquals(c[0], c[1], routed(home));
            // Clears the started intent before the next case.
            shadowOf(home).getNextStartedActivity();
        }
    }
}
