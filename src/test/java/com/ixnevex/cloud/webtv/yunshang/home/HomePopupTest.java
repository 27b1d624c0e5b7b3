/*
 * Checks the pop-up that the home screen builds from its start configuration's messages. Each
 * message becomes one pager page, the indicator shows, a tap routes by the message's contentType,
 * and the close button hides the pop-up. popupMessages replaces the configuration handler so the
 * stored config is answered with a given messages array added to it.
 */
package com.ixnevex.cloud.webtv.yunshang.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnevex.cloud.webtv.yunshang.AppTestSupport;
import com.ixnevex.cloud.webtv.yunshang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

import static com.ixnevex.cloud.webtv.yunshang.base.newslist.NewsRouterTest.routed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePopupTest extends AppTestSupport {

    @Override
    protected String data() {
        return "home.json";
    }

    @Test
    public void theHomeMessagesShowInThePopupAndATapRoutesByContentType() throws Exception {
        // Two messages are set: a cmsCommonNews one that must route to news_normal, and a lottery
        // one that must route to luck_draw.
        popupMessages(server, "[{contentId:11,contentType:'cmsCommonNews',image:'http://img.cityapp.example/m/11.jpg'},"
                + "{contentId:12,contentType:'lottery',title:'开票有喜',image:'http://img.cityapp.example/m/12.jpg'}]");
        HomeActivity home = HomeTest.openHome();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        View root = popup.getContentView();
        ViewPager pager = root.findViewById(R.id.view_pager);
        // One page per message, and with more than one page the indicator is visible.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.indicator).getVisibility());

        pager.getChildAt(0).performClick();
        assertEquals("news_normal", routed(home));
        // The activity started by the first tap is taken so it is not the next started one when
        // the second tap is checked.
        shadowOf(home).getNextStartedActivity();
        pager.setCurrentItem(1);
        // settle after changing the page lets page 1 be laid out before its child is tapped.
        settle();
        pager.getChildAt(1).performClick();
        assertEquals("luck_draw", routed(home));

        root.findViewById(R.id.close_btn).performClick();
        assertFalse(popup.isShowing());
    }

    /** the start configuration's messages, which the home screen shows in its pop-up */
    public static void popupMessages(StubServer server, String messages) {
        server.on("/App_Config/appConfig/getAppConfigNew", (s, r) -> {
            // deepCopy keeps the stored config unchanged, so each request adds the messages to a
            // fresh copy.
            JsonObject config = s.table("config").getAsJsonObject().deepCopy();
            config.add("messages", JsonParser.parseString(messages));
            return StubServer.ok(config);
        });
    }
}
