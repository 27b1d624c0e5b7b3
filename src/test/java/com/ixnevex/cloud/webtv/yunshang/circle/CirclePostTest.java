/*
 * Publishes new circle posts through the add screen and checks the stub server's tables, the feed,
 * the topic page and the wallet afterwards. A picture is picked by answering the activity that
 * add_pictures started with a file Uri. A video is picked through the scoop tests' pick helper,
 * and a frame registered with the media retriever shadow lets a cover be taken from it. The seeded
 * data holds three topics, so a new post lands at index 3 of circle_topics.
 */
package com.ixnevex.cloud.webtv.yunshang.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.chenenyu.router.Router;
import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.circle.add.AddCircleActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.topicdetail.TopicDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.scoop.ScoopSubmitTest;
import com.ixnevex.cloud.webtv.yunshang.user.wallet.WalletActivity;
import com.ixnevex.cloud.webtv.yunshang.view.NineGridLayout.NineLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class CirclePostTest extends CircleTestSupport {

    /** the add screen that 发布 opens once the feed shows */
    private static AddCircleActivity add(HomeActivity home) throws Exception {
        // Waiting for a seeded row ensures the feed, and with it the 发布 button, is on screen
        // before the lookup.
        waitFor(() -> row(home.findViewById(R.id.recyclerView), "牛肉面") != null);
        find(home.getWindow().getDecorView(), "发布").performClick();
        return next(home, AddCircleActivity.class);
    }

    @Test
    public void newPostWithAPictureAppearsInTheFeedAndOnItsTopicPageAndItsCoinsInTheWallet() throws Exception {
        signIn();
        final HomeActivity home = openCircle();
        final View list = home.findViewById(R.id.recyclerView);
        final AddCircleActivity add = add(home);
        // Tag checkboxes arrive from the server, so the add screen is polled until #美食# appears.
        waitFor(() -> find(add.getWindow().getDecorView(), "#美食#") != null);
        ((CheckBox) find(add.getWindow().getDecorView(), "#美食#")).setChecked(true);
        ((EditText) add.findViewById(R.id.add_content)).setText("新开的书店");
        add.findViewById(R.id.add_pictures).performClick();
        // A small file in the cache directory is returned as the picked image.
        File picture = new File(add.getCacheDir(), "picked.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        // The next activity started for result is the picker; answering its intent with RESULT_OK
        // and the file's Uri is what the add screen receives from a real pick.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(shows(add, "已选1张图片"));
        // Idling the main looper lets the picked picture be handled before publishing.
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.add_publish).performClick();
        waitFor(add::isFinishing);

        // Indices 0 to 2 are the seeded topics, so the new post is at 3; its first tag must be the
        // checked 美食.
        JsonObject topic = table("circle_topics").get(3).getAsJsonObject();
        assertEquals("新开的书店", topic.get("content").getAsString());
        assertEquals("美食", topic.getAsJsonArray("tagList").get(0).getAsJsonObject().get("name").getAsString());
        // One picture gives exactly one stored upload.
        assertEquals(1, table("circle_uploads").size());
        waitFor(() -> row(list, "新开的书店") != null);
        // The new feed row's nine-picture grid holds a single child for the one picture.
        assertEquals(1, ((NineLayout) row(list, "新开的书店").findViewById(R.id.nine_layout)).getChildCount());

        // Tapping the tag on the home screen opens its topic page, which must list both the seeded
        // 牛肉面 and the new post.
        find(home.findViewById(R.id.circle_tags), "#美食#").performClick();
        final TopicDetailActivity page = next(home, TopicDetailActivity.class);
        waitFor(() -> row(page.findViewById(R.id.recyclerView), "牛肉面") != null);
        assertTrue(shows(page, "#美食#"));
        assertTrue(row(page.findViewById(R.id.recyclerView), "新开的书店") != null);

        // The publish toast announces 5 coins; the wallet, opened by route, must then show 105.
        assertTrue(ShadowToast.showedToast("发布成功，获得5金币！"));
        Router.build("waller").go(home);
        WalletActivity wallet;
        synchronized (server) {
            wallet = next(home, WalletActivity.class);
        }
        waitFor(() -> shows(wallet, "105\n我的金币"));
    }

    @Test
    public void newPostWithAPickedVideoGoesAsAVideoWithItsCoverAndShowsAsAVideoRow() throws Exception {
        signIn();
        final HomeActivity home = openCircle();
        final AddCircleActivity add = add(home);
        ((EditText) add.findViewById(R.id.add_content)).setText("广场上的舞狮");
        // A 16 by 9 frame at time 0 is registered under circle_video.mp4 in the cache directory,
        // so a cover can be taken from the picked video there.
        ShadowMediaMetadataRetriever.addFrame(new File(add.getCacheDir(), "circle_video.mp4").getPath(), 0, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        ScoopSubmitTest.pick(add, R.id.add_video, "lion.mp4");
        waitFor(() -> shows(add, "已选视频"));
        add.findViewById(R.id.add_publish).performClick();
        waitFor(add::isFinishing);

        JsonObject topic = table("circle_topics").get(3).getAsJsonObject();
        // Type 3 marks a video post; it must carry an .mp4 video and a .jpg cover.
        assertEquals(3, topic.get("type").getAsInt());
        assertTrue(topic.get("video").getAsString().endsWith(".mp4") && topic.get("videoThumb").getAsString().endsWith(".jpg"));
        // Two uploads are stored, the video and its cover.
        assertEquals(2, table("circle_uploads").size());
        final View list = home.findViewById(R.id.recyclerView);
        waitFor(() -> row(list, "广场上的舞狮") != null);
        // A video row shows a 播放 text, which picture rows don't.
        assertTrue(texts(row(list, "广场上的舞狮")).contains("播放"));
    }

    @Test
    public void aPickedVideoWithNoFrameEndsInTheUploadFailureAndNothingIsSent() throws Exception {
        signIn();
        final AddCircleActivity add = add(openCircle());
        // No frame is registered in this test, so no cover can be made: the upload-failed toast
        // shows, the picked label never appears and nothing is uploaded.
        ScoopSubmitTest.pick(add, R.id.add_video, "broken.mp4");
        waitFor(() -> ShadowToast.showedToast(add.getString(R.string.circle_upload_failed)));
        assertFalse(shows(add, "已选视频"));
        assertEquals(0, table("circle_uploads").size());
    }
}
