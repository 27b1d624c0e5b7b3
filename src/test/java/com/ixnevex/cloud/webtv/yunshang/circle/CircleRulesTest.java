/*
 * Checks the circle's refusals and failure handling: an empty or gagged comment from the home edit
 * bar, a failed feed load and its retry, a like while signed out, and a failed picture upload.
 * Failures come from overriding stub server handlers before the screen loads.
 * CircleHandlers.register puts the normal circle handlers back mid-test, so the retry that follows
 * succeeds.
 */
package com.ixnevex.cloud.webtv.yunshang.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.circle.add.AddCircleActivity;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.CircleHandlers;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class CircleRulesTest extends CircleTestSupport {

    @Test
    public void commentsAreRefusedWhenEmptyOrFromAGaggedUser() throws Exception {
        signIn();
        final HomeActivity home = openCircle();
        final View list = home.findViewById(R.id.recyclerView);
        waitFor(() -> row(list, "牛肉面") != null);
        row(list, "牛肉面").findViewById(R.id.comment).performClick();
        final EditBar editBar = home.findViewById(R.id.editbar);
        waitFor(() -> editBar.getVisibility() == View.VISIBLE);
        // Sending with nothing typed gives the empty-comment toast.
        find(editBar, "发送").performClick();
        waitFor(() -> "评论不能为空！".equals(ShadowToast.getTextOfLatestToast()));

        // Setting gag on the signed-in user's circle_users record makes the server refuse the next
        // comment with the restricted toast.
        StubServer.find(table("circle_users"), "username", "13800000001").addProperty("gag", true);
        editBar.getEditText().setText("好吃");
        find(editBar, "发送").performClick();
        waitFor(() -> "您已经被管理员限制言论！".equals(ShadowToast.getTextOfLatestToast()));
        // The refused comment adds nothing, so circle_posts stays at one entry.
        assertEquals(1, table("circle_posts").size());
    }

    @Test
    public void failedFeedOffersARetryAndASignedOutLikeIsUndone() throws Exception {
        // The home page request fails with code 12 and "timeout", which the feed shows as the
        // request-timeout text with a retry.
        server.on("/api#homePage", (s, r) -> StubServer.fail(12, "timeout"));
        final HomeActivity home = openCircle();
        waitFor(() -> shows(home, "请求超时，请稍后再试！"));
        // Normal handlers are registered again before the retry tap, so the second load fills the
        // feed.
        CircleHandlers.register(server);
        find(home.getWindow().getDecorView(), "点击重试~~").performClick();
        final View list = home.findViewById(R.id.recyclerView);
        waitFor(() -> row(list, "牛肉面") != null);

        // This test never signs in, so the like is refused. The label goes back to 点赞 and no love
        // is stored.
        row(list, "牛肉面").findViewById(R.id.like_btn).performClick();
        waitFor(() -> "尚未登录或登录已失效！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("点赞", ((TextView) row(list, "牛肉面").findViewById(R.id.like_num)).getText().toString());
        assertEquals(0, table("circle_loves").size());
    }

    @Test
    public void aFailedUploadAddsNoPost() throws Exception {
        signIn();
        // With a null answer registered for "/", the picture upload fails.
        server.on("/", (s, r) -> null);
        final HomeActivity home = openCircle();
        waitFor(() -> find(home.getWindow().getDecorView(), "发布") != null);
        find(home.getWindow().getDecorView(), "发布").performClick();
        final AddCircleActivity add = next(home, AddCircleActivity.class);
        ((EditText) add.findViewById(R.id.add_content)).setText("新开的书店");
        add.findViewById(R.id.add_pictures).performClick();
        File picture = new File(add.getCacheDir(), "picked.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.add_publish).performClick();
        waitFor(() -> "图片上传失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        // After the failed upload the add screen stays open and circle_topics keeps its three
        // seeded entries.
        assertEquals(3, table("circle_topics").size());
    }
}
