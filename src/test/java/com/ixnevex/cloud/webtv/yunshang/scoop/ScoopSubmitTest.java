package com.ixnevex.cloud.webtv.yunshang.scoop;

import static com.ixnevex.cloud.webtv.yunshang.scoop.ScoopHomeTest.list;
import static com.ixnevex.cloud.webtv.yunshang.scoop.ScoopHomeTest.login;
import static com.ixnevex.cloud.webtv.yunshang.scoop.ScoopHomeTest.open;
import static com.ixnevex.cloud.webtv.yunshang.scoop.ScoopHomeTest.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.yunshang.AppTestSupport;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.scoop.addscoop.ScoopAddPictureActivity;
import com.ixnevex.cloud.webtv.yunshang.scoop.addscoop.ScoopAddRadioActivity;
import com.ixnevex.cloud.webtv.yunshang.scoop.addscoop.ScoopAddVideoActivity;
import com.ixnevex.cloud.webtv.yunshang.user.scoop.mine.ScoopMineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ScoopSubmitTest extends AppTestSupport {
    @Override
    protected String data() {
        return "scoop.json";
    }

    /** the add screen the home's button opens, for the home's checked plate */
    private <T extends Activity> T add(ScoopHomeActivity home, String button, Class<T> type) throws Exception {
        find(root(home), button).performClick();
        settle();
        return next(home, type);
    }

    /** picks a file through the button as the system picker hands it back: a content:// link */
    public static void pick(Activity screen, int button, String name) throws Exception {
        // The name's hashCode puts different file names on different URIs, and the registered
        // stream gives the app bytes to read from that URI.
        Uri uri = Uri.parse("content://media/external/file/" + name.hashCode());
        shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(("data of " + name).getBytes()));
        screen.findViewById(button).performClick();
        settle();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // The picker request also sits in the plain started-activity queue; popping it here leaves
        // that queue holding only what the app starts afterwards.
        shadowOf(screen).getNextStartedActivity();
        // RESULT_OK with the URI as data is what a real picker returns for a chosen file.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    static void submit(Activity screen, String title) throws Exception {
        ((EditText) screen.findViewById(R.id.scoop_title)).setText(title);
        screen.findViewById(R.id.submit).performClick();
        settle();
    }

    /** the home list again after the add screen hands back its result */
    private void back(ScoopHomeActivity home, Activity screen) throws Exception {
        // The add screen has to finish first, or its result code would not yet be set.
        waitFor(screen::isFinishing);
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        // The home's own add request is answered with the add screen's result code and no data.
        shadowOf(home).receiveResult(request.intent, shadowOf(screen).getResultCode(), null);
    }

    /**
     * The server list keeps the newest scoop first, so index 0 is the one just submitted.
     */
    private JsonObject newest() {
        return server.list("brokes").get(0).getAsJsonObject().getAsJsonObject("brokeNews");
    }

    @Test
    public void pictureScoopUploadsAndAppearsInMyScoops() throws Exception {
        login();
        ScoopHomeActivity home = open("scoop", ScoopHomeActivity.class);
        ScoopAddPictureActivity add = add(home, "图片爆料", ScoopAddPictureActivity.class);
        pick(add, R.id.pick, "street.jpg");
        ((EditText) add.findViewById(R.id.scoop_content)).setText("水深&路滑");
        submit(add, "东岳大街积水");
        back(home, add);
        waitFor(() -> texts(list(home)).contains("#城市管理# 东岳大街积水"));
        // The picked image goes to the upload host, the submit earns a 金币+5 toast, and the stored
        // image URL has a generated hex name ending in .jpg.
        assertTrue(server.seen.contains("POST up.example/"));
        assertEquals("金币+5", ShadowToast.getTextOfLatestToast());
        String url = server.list("brokes").get(0).getAsJsonObject().getAsJsonArray("images").get(0).getAsJsonObject().get("url").getAsString();
        assertTrue(url.matches("http://img.cityapp.example/scoop/[-0-9a-f]+\\.jpg"));
        // The & in the content must arrive whole rather than being split as a form separator.
        assertEquals("水深&路滑", newest().get("content").getAsString());

        ScoopMineActivity mine = open("scoop_mine", ScoopMineActivity.class);
        assertTrue(texts(list(mine)).contains("#城市管理# 东岳大街积水"));
    }

    @Test
    public void aPrivateNamedScoopWithAnAddressArrivesSoAndShowsInMyScoopsOnly() throws Exception {
        login();
        ScoopAddPictureActivity add = add(open("scoop", ScoopHomeActivity.class), "图片爆料", ScoopAddPictureActivity.class);
        ((CompoundButton) add.findViewById(R.id.scoop_private)).setChecked(true);
        ((EditText) add.findViewById(R.id.scoop_address)).setText("泰山区红门路");
        submit(add, "门前修路");
        waitFor(add::isFinishing);
        // isPrivate is stored on the scoop itself, and isAnonymous inside its brokeNews.
        assertEquals(1, server.list("brokes").get(0).getAsJsonObject().get("isPrivate").getAsInt());
        assertEquals(1, newest().get("isAnonymous").getAsInt());

        // A private scoop stays off the public home list but shows in My Scoops, with the author's
        // nickname and with the address after the title.
        assertFalse(texts(list(open("scoop", ScoopHomeActivity.class))).contains("#城市管理# 门前修路"));
        String mine = texts(list(open("scoop_mine", ScoopMineActivity.class))).toString();
        assertTrue(mine, mine.contains("小城, ") && mine.contains("#城市管理# 门前修路, 泰山区红门路"));
    }

    @Test
    public void anEmptyTitleIsRefusedAndTheRulesShow() throws Exception {
        login();
        ScoopAddPictureActivity add = add(open("scoop", ScoopHomeActivity.class), "图片爆料", ScoopAddPictureActivity.class);
        // A title of just a space counts as empty, and no request reaches the scoop API.
        submit(add, " ");
        assertEquals("标题不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(server.seen.toString().contains("community.example/api"));

        add.findViewById(R.id.rule).performClick();
        settle();
        // The rules open in a popup whose web_layout holds a container with the WebView as its
        // first child.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup web = (ViewGroup) ((ViewGroup) popup.getContentView().findViewById(R.id.web_layout)).getChildAt(0);
        assertEquals("http://staging.example/agreeIndex.html", shadowOf((WebView) web.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void aScoopWithoutAPlateIsRefusedAndTheScreenStays() throws Exception {
        login();
        // Opening scoop_pic directly skips the home, so no plate is chosen. The request is still
        // sent, but the refusal keeps the screen open and leaves the fixture's 8 scoops unchanged.
        ScoopAddPictureActivity add = open("scoop_pic", ScoopAddPictureActivity.class);
        submit(add, "没有板块");
        waitFor(() -> server.seen.toString().contains("broke/addEncrypt"));
        settle();
        assertFalse(add.isFinishing());
        assertEquals(8, server.list("brokes").size());
    }

    @Test
    public void aScoopWhoseTokenOrUploadFailsIsReportedAndTheScreenStays() throws Exception {
        login();
        ScoopAddPictureActivity add = add(open("scoop", ScoopHomeActivity.class), "图片爆料", ScoopAddPictureActivity.class);
        pick(add, R.id.pick, "street.jpg");
        // First case: the token call answers with nothing, and the state line reports the upload
        // failure.
        server.on("/api#getUpToken", (s, r) -> null);
        submit(add, "东岳大街积水");
        waitFor(() -> "上传失败，请稍后再试！".equals(((TextView) add.findViewById(R.id.state)).getText().toString()));

        // Second case: the token call fails with 500, and the wait only needs the state to move
        // off 正在提交....
        server.on("/api#getUpToken", (s, r) -> StubServer.fail(500, "busy"));
        submit(add, "东岳大街积水");
        waitFor(() -> !"正在提交...".equals(((TextView) add.findViewById(R.id.state)).getText().toString()));

        // Third case: the token arrives, but the upload host answers with nothing.
        server.on("/api#getUpToken", (s, r) -> StubServer.ok(s.table("scoop_uptoken")));
        server.on("/", (s, r) -> null);
        submit(add, "东岳大街积水");
        waitFor(() -> "上传失败，请稍后再试！".equals(((TextView) add.findViewById(R.id.state)).getText().toString()));
        settle();
        assertFalse(add.isFinishing());
        assertEquals(8, server.list("brokes").size());
    }

    @Test
    public void videoAndAudioScoopsUploadTheirFilesAndAppear() throws Exception {
        login();
        ScoopHomeActivity home = open("scoop", ScoopHomeActivity.class);
        ScoopAddVideoActivity video = add(home, "视频爆料", ScoopAddVideoActivity.class);
        // A 16 by 9 frame is registered at the cache-dir path scoop_video.mp4, which the screen
        // lists after the pick, so a cover image can be taken from it.
        ShadowMediaMetadataRetriever.addFrame(new File(video.getCacheDir(), "scoop_video.mp4").getPath(), 0, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        pick(video, R.id.pick, "jam.mp4");
        waitFor(() -> find(root(video), "scoop_video.mp4") != null);
        submit(video, "红门路口拥堵");
        back(home, video);
        waitFor(() -> texts(list(home)).contains("#城市管理# 红门路口拥堵"));
        assertTrue(newest().get("url").getAsString().endsWith(".mp4"));
        assertTrue(newest().get("coverImgUrl").getAsString().endsWith(".jpg"));

        ScoopAddRadioActivity radio = add(home, "音频爆料", ScoopAddRadioActivity.class);
        // A duration of 7000 ms on scoop_0.mp3 shows in the list as 00:07 once the audio scoop is
        // added.
        ShadowMediaMetadataRetriever.addMetadata(new File(radio.getCacheDir(), "scoop_0.mp3").getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "7000");
        pick(radio, R.id.pick, "horn.mp3");
        submit(radio, "半夜鸣笛");
        back(home, radio);
        waitFor(() -> texts(list(home)).contains("#城市管理# 半夜鸣笛"));
        assertTrue(texts(list(home)).contains("00:07"));
        assertTrue(newest().get("url").getAsString().endsWith(".mp3"));
        assertNotNull(newest().get("audioDuration"));
    }
}
