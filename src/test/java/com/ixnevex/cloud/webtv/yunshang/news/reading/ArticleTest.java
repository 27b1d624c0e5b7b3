package com.ixnevex.cloud.webtv.yunshang.news.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.news.normal.ImageJsBridge;
import com.ixnevex.cloud.webtv.yunshang.news.normal.NormalNewsActivity;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.ImageBrowser;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.f;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest extends ReadingTestSupport {
    @Test
    public void articleShowsItsTitleBodyCountsAndCommentsAndTheMorePopupSetsTheFontSizeAndShares() throws Exception {
        NormalNewsActivity screen = fromHome(NormalNewsActivity.class, "老街改造完成 居民喜迁新居");
        List<String> shown = shown(screen, "老街改造完成 居民喜迁新居", "城市日报  2024-05-01 08:30", "终于回来了！", "街景真漂亮", "城市文化旅游节");
        assertTrue(shown.toString(), shown.contains("阅读 1200  评论 2") || shown.contains("阅读 1201  评论 2"));
        assertEquals(1201, server.list("news").get(0).getAsJsonObject().get("hitCount").getAsInt());
        WebView body = screen.findViewById(R.id.body);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("首批居民昨天搬回新居"));

        ((ImageJsBridge) shadowOf(body).getJavascriptInterface("imagelistner")).openImage("http://img.cityapp.example/news/1001b.jpg");
        ImageBrowser browser = next(screen, ImageBrowser.class);
        assertTrue(texts(browser.getWindow().getDecorView()).contains("2/2"));

        screen.findViewById(R.id.more).performClick();
        settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SeekBar bar = popup.getContentView().findViewById(R.id.fontsize_seekbar);
        assertEquals(1, bar.getProgress());
        bar.setProgress(3);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 3, true);
        assertEquals(130, body.getSettings().getTextZoom());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        popup.getContentView().findViewById(R.id.popup_share).performClick();
        assertFalse(popup.isShowing());
        find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "微信").performClick();
        waitFor(() -> !ShareAction.shares.isEmpty());
        f web = ShareAction.shares.get(ShareAction.shares.size() - 1).getMedia();
        assertEquals(Arrays.asList("http://share.cityapp.example/s/1001.html", "老街改造完成 居民喜迁新居", "城市日报"), Arrays.asList(web.url, web.title, web.description));

        NormalNewsActivity again = open(NormalNewsActivity.class, "news_normal", "id", "1001");
        assertEquals(130, ((WebView) again.findViewById(R.id.body)).getSettings().getTextZoom());
    }
}
