/*
 * Tests the title-news tab of the home screen and the web-page screens opened by a link news item
 * and a home advert, using the home.json data. web() searches a view tree depth-first for the
 * first WebView. page() joins the title bar's first text with the URL that WebView last loaded, so
 * one string compares both. The tab test also checks the visit counter on the stub server, the
 * share sheet's layout and the media of a WEIXIN share.
 */
package com.ixnevex.cloud.webtv.yunshang.news.titlenews;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.ixnevex.cloud.webtv.yunshang.AppTestSupport;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.NewsRouterTest;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.home.HomeTest;
import com.ixnevex.cloud.webtv.yunshang.news.adv.AdvertisementActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.f;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TitleNewsTest extends AppTestSupport {
    /**
     * This is the URL the title-news tab must load.
     */
    static final String PAGE = "http://www.cityapp.example/topic/index.html";

    @Override
    protected String data() {
        return "home.json";
    }

    /**
     * Returns the view itself if it is a WebView, or else the first match among its children in
     * order. Views that are not a ViewGroup end the loop at once, and the method returns null when
     * no WebView is found.
     */
    static WebView web(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView web = web(((ViewGroup) view).getChildAt(i));
            if (web != null) return web;
        }
        return null;
    }

    @Test
    public void theTitleNewsTabShowsItsPageCountsTheVisitAndSharesThroughSharePopup() throws Exception {
        HomeActivity home = HomeTest.openHome();
        ((ViewGroup) home.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
        // The tap above goes to the bottom bar's second child; the page view is added later, so
        // the test waits for web_layout to have a child.
        waitFor(() -> home.findViewById(R.id.web_layout) != null && ((ViewGroup) home.findViewById(R.id.web_layout)).getChildCount() > 0);
        assertEquals("看点", texts(home.findViewById(R.id.barlayout)).get(0));
        WebView web = web(home.findViewById(R.id.web_layout));
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // The test waits for the counter to rise, then settles and requires exactly 1, so the
        // visit is counted once and not again.
        waitFor(() -> server.table("newsCount").getAsJsonArray().get(0).getAsJsonObject().get("count").getAsInt() > 0);
        settle();
        assertEquals(1, server.table("newsCount").getAsJsonArray().get(0).getAsJsonObject().get("count").getAsInt());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.share_btn).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View sheet = popup.getContentView();
        // This share sheet shows the feedback layout and hides the tool layout.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.feedback_layout).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.tool_layout).getVisibility());

        // The share count is taken first, so the wait only passes once a new share is recorded.
        int before = ShareAction.shares.size();
        find(sheet, "微信").performClick();
        waitFor(() -> ShareAction.shares.size() > before);
        ShareAction share = ShareAction.shares.get(ShareAction.shares.size() - 1);
        f web2 = share.getMedia();
        assertEquals(SHARE_MEDIA.WEIXIN, share.getPlatform());
        assertEquals("http://share.cityapp.example/s/index.html", web2.url);
        assertEquals("看点", web2.title);
        assertEquals("看点", web2.description);
        // The share's thumbnail is the launcher icon resource.
        assertEquals(R.mipmap.ic_launcher, web2.thumb.resId);

        home.findViewById(R.id.back).performClick();
        // Back returns the bottom bar to its first tab.
        assertTrue(((ViewGroup) home.findViewById(R.id.bottom_bar)).getChildAt(0).isSelected());
    }

    /** the web page a screen shows, under the title it shows */
    static String page(android.app.Activity screen) throws Exception {
        waitFor(() -> web(screen.getWindow().getDecorView()) != null);
        return texts(screen.findViewById(R.id.barlayout)).get(0) + " " + shadowOf(web(screen.getWindow().getDecorView())).getLastLoadedUrl();
    }

    @Test
    public void aLinkNewsAndAHomeAdvertOpenTheirWebPages() throws Exception {
        HomeActivity home = HomeTest.openHome();
        RecyclerView list = HomeTest.list(home);
        // The home list has 13 items: position 7 is the link news and position 2 is the advert.
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        NewsRouterTest.tap(list, 7);
        TitleNewsActivity link = next(home, TitleNewsActivity.class);
        assertEquals("城市书房开放时间 http://www.cityapp.example/link/1005.html", page(link));
        link.findViewById(R.id.back).performClick();
        // Back finishes the link screen.
        assertTrue(link.isFinishing());

        NewsRouterTest.tap(list, 2);
        assertEquals("城市文化旅游节开幕 http://www.cityapp.example/adv/8001.html", page(next(home, AdvertisementActivity.class)));
    }
}
