package com.ixnevex.cloud.webtv.yunshang.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.circle.detail.CircleDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.message.CircleMessageActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.message.action.InteractionActivity;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class CircleMessagesTest extends CircleTestSupport {

    @Test
    public void messagesListAndAreMarkedReadChatsComeFromTheImService() throws Exception {
        signIn();
        cn.leancloud.chatkit.a.b.a().a("conv-1");
        cn.leancloud.chatkit.b_2.a().a("13800000001", new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                client.b("conv-1").g().add("13800000002");
            }
        });
        final HomeActivity home = openCircle();
        find(home.getWindow().getDecorView(), "消息").performClick();
        final CircleMessageActivity messages = next(home, CircleMessageActivity.class);
        waitFor(() -> shows(messages, "阿明"));
        ((View) find(messages.getWindow().getDecorView(), "阿明").getParent()).performClick();
        waitFor(() -> shadowOf(messages).peekNextStartedActivity() != null);
        Intent chat = shadowOf(messages).getNextStartedActivity();
        assertEquals("conv-1", chat.getStringExtra(cn.leancloud.chatkit.d.c.b));

        find(messages.getWindow().getDecorView(), "系统消息").performClick();
        waitFor(() -> StubServer.find(table("circle_users"), "username", "13800000001").get("systemUnread").getAsInt() == 0);
        shadowOf(messages).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idle();
        find(messages.getWindow().getDecorView(), "互动消息").performClick();
        final InteractionActivity interactions = next(messages, InteractionActivity.class);
        final View list = interactions.findViewById(R.id.recyclerView);
        waitFor(() -> row(list, "阿明: 评论了你的动态") != null);
        assertEquals(View.VISIBLE, row(list, "阿明").findViewById(R.id.interaction_unread).getVisibility());
        row(list, "阿明").performClick();
        waitFor(() -> StubServer.find(table("circle_interactions"), "id", "1").get("flag").getAsBoolean() && !shows(interactions, "未读"));
        assertEquals("3", next(interactions, CircleDetailActivity.class).getIntent().getStringExtra("id"));
    }
}
