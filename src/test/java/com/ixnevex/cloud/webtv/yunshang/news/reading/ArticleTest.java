/*
 * Tests the article screen as reached from the home list through fromHome(), against the reading
 * data on the stub server. They check the header, body, counts and comments it shows, and the
 * image browser opened through the page's JavaScript bridge. They also cover the font-size and
 * share popups, the coin reward for a signed-in reader, and commenting, liking and collecting.
 * After each action the test reads the first news entry back from the stub server to confirm the
 * screen's request arrived.
 */
package com.ixnevex.cloud.webtv.yunshang.news.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.news.normal.ImageJsBridge;
import com.ixnevex.cloud.webtv.yunshang.news.normal.NormalNewsActivity;
import com.ixnevex.cloud.webtv.yunshang.user.collect.CollectActivity;
import com.ixnevex.cloud.webtv.yunshang.user.newlogin.NewLoginActivity;
import com.ixnevex.cloud.webtv.yunshang.user.wallet.LoginSupport;
import com.ixnevex.cloud.webtv.yunshang.user.wallet.WalletActivity;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.ImageBrowser;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.f;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest extends ReadingTestSupport {
    @Test
    public void articleShowsItsTitleBodyCountsAndCommentsAndTheMorePopupSetsTheFontSizeAndShares() throws Exception {
        NormalNewsActivity screen = fromHome(NormalNewsActivity.class, "老街改造完成 居民喜迁新居");
        List<String> shown = shown(screen, "老街改造完成 居民喜迁新居", "城市日报  2024-05-01 08:30", "终于回来了！", "街景真漂亮", "城市文化旅游节");
        // The count on screen may be read before or after this visit's hit is counted, so both
        // 1200 and 1201 pass; the server copy is 1201 by the next check.
        assertTrue(shown.toString(), shown.contains("阅读 1200  评论 2") || shown.contains("阅读 1201  评论 2"));
        assertEquals(1201, server.list("news").get(0).getAsJsonObject().get("hitCount").getAsInt());
        WebView body = screen.findViewById(R.id.body);
        // The shadow records the HTML passed to loadDataWithBaseURL, so the body text is checked
        // there rather than on a rendered page.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("首批居民昨天搬回新居"));

        ((ImageJsBridge) shadowOf(body).getJavascriptInterface("imagelistner")).openImage("http://img.cityapp.example/news/1001b.jpg");
        // The page script would call the bridge's openImage with the second picture's URL, so the
        // browser opens on it and shows "2/2".
        ImageBrowser browser = next(screen, ImageBrowser.class);
        assertTrue(texts(browser.getWindow().getDecorView()).contains("2/2"));

        screen.findViewById(R.id.more).performClick();
        // settle() lets the more popup show before it is taken as the latest popup window.
        settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SeekBar bar = popup.getContentView().findViewById(R.id.fontsize_seekbar);
        // The font-size bar starts at step 1.
        assertEquals(1, bar.getProgress());
        bar.setProgress(3);
        // The change listener is called by hand with fromUser true, as a user's drag would call
        // it.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 3, true);
        // Font step 3 must set the body's text zoom to 130 percent.
        assertEquals(130, body.getSettings().getTextZoom());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        popup.getContentView().findViewById(R.id.popup_share).performClick();
        // Tapping share closes the more popup, and the share popup that replaces it becomes the
        // latest popup window.
        assertFalse(popup.isShowing());
        find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "微信").performClick();
        // The share is recorded in ShareAction.shares only after the tap is handled, so the test
        // waits and then reads the last entry.
        waitFor(() -> !ShareAction.shares.isEmpty());
        f web = ShareAction.shares.get(ShareAction.shares.size() - 1).getMedia();
        assertEquals(Arrays.asList("http://www.cityapp.example/share/1/1001", "老街改造完成 居民喜迁新居", "城市日报"), Arrays.asList(web.url, web.title, web.description));
        // The text share starts a chooser whose wrapped intent's text is the title, a newline,
        // then the start of the body.
        share(screen, "文字分享");
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertTrue(chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).startsWith("老街改造完成 居民喜迁新居\n经过一年的改造"));

        NormalNewsActivity again = open(NormalNewsActivity.class, "news_normal", "id", "1001");
        // A second article screen opened by id keeps zoom 130, so the chosen font size outlives
        // the screen that set it.
        assertEquals(130, ((WebView) again.findViewById(R.id.body)).getSettings().getTextZoom());
    }

    @Test
    public void aSignedInReaderGetsTheArticlesCoinsInTheWallet() throws Exception {
        // A userName and a loginToken in AppContext make the reader count as signed in.
        AppContext.getInstance().put("userName", "13800000001");
        AppContext.getInstance().put("loginToken", "t1");
        NormalNewsActivity screen = fromHome(NormalNewsActivity.class, "老街改造完成 居民喜迁新居");
        // The reading reward is announced by the toast "金币+2".
        waitFor(() -> "金币+2".equals(ShadowToast.getTextOfLatestToast()));
        Router.build("waller").go(screen);
        WalletActivity wallet;
        synchronized (server) {
            wallet = next(screen, WalletActivity.class);
        }
        // The wallet reached through the "waller" route must show 102 coins once its data has
        // loaded.
        waitFor(() -> texts(wallet.getWindow().getDecorView()).contains("102\n我的金币"));
    }

    @Test
    public void aUserCommentsLikesAndCollectsTheArticleWhichThenShowsInTheirCollection() throws Exception {
        NormalNewsActivity screen = fromHome(NormalNewsActivity.class, "老街改造完成 居民喜迁新居");
        // The "0" waited for is the like count before any like.
        shown(screen, "终于回来了！", "0");
        screen.findViewById(R.id.comment_send).performClick();
        settle();
        // An empty comment is refused with a toast and sends nothing.
        assertEquals("评论不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.comment_edit)).setText("老街更美了");
        screen.findViewById(R.id.comment_send).performClick();
        // With nobody signed in, sending opens the login screen, and LoginSupport.logIn signs in
        // through it.
        LoginSupport.logIn(next(screen, NewLoginActivity.class));
        // The comment sent before login is not posted after login; only the next send posts it.
        assertFalse(server.seen.toString().contains("addComment"));
        screen.findViewById(R.id.comment_send).performClick();
        List<String> shown = shown(screen, "刚刚");
        // The new comment's nick, text and "刚刚" time are the three texts ending at "刚刚".
        assertEquals(Arrays.asList("小城", "老街更美了", "刚刚"), shown.subList(shown.indexOf("刚刚") - 2, shown.indexOf("刚刚") + 1));
        // The server's count goes from the 2 comments shown at first to 3.
        assertEquals(3, server.list("news").get(0).getAsJsonObject().get("commentCount").getAsInt());

        TextView likes = screen.findViewById(R.id.like_num);
        screen.findViewById(R.id.like_btn).performClick();
        // The like button toggles: the first tap makes the count 1, the second brings it back to
        // 0, and the server's count ends at 0.
        waitFor(() -> "1".equals(likes.getText().toString()));
        screen.findViewById(R.id.like_btn).performClick();
        waitFor(() -> "0".equals(likes.getText().toString()));
        assertEquals(0, server.list("news").get(0).getAsJsonObject().get("goodViewCount").getAsInt());

        // The news collected through the share popup must appear in the collection screen before
        // cancelCollect removes it again.
        collect(screen, "1001");
        shown(open(CollectActivity.class, "collect"), "老街改造完成 居民喜迁新居");
        cancelCollect(screen);
    }
}
