/*
 * Tests the circle's message screens and the chat profile lookup while OkHttp answers requests out
 * of order. answerLatestFirst swaps the OkHttp dispatcher's executor for one that runs a single
 * call at a time and takes the newest queued call next, so answers to earlier requests arrive
 * after later ones; the tests then check that each chat row and each profile callback still gets
 * the data of its own request. Each test turns it off before its assertions, which shuts that
 * executor down and clears the field, so the dispatcher builds a default one again.
 */
package com.ixnevex.cloud.webtv.yunshang.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.leancloud.chatkit.c_2;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.circle.detail.CircleDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.message.CircleMessageActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.message.action.InteractionActivity;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class CircleMessagesTest extends CircleTestSupport {

    @Test
    public void messagesListAndAreMarkedReadChatsComeFromTheImService() throws Exception {
        signIn();
        // The callback registers three conversations from i = 3 down to 1, each holding the test
        // user and one other number: conv-3 with 13800000004, conv-1 with 13800000002.
        cn.leancloud.chatkit.b_2.a().a("13800000001", new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                for (int i = 3; i >= 1; i--) {
                    cn.leancloud.chatkit.a.b.a().a("conv-" + i);
                    client.b("conv-" + i).g().addAll(Arrays.asList("13800000001", "1380000000" + (i + 1)));
                }
            }
        });
        final HomeActivity home = openCircle();
        // Turned on before the message screen opens, so its profile requests are answered out of
        // order.
        answerLatestFirst(true);
        find(home.getWindow().getDecorView(), "消息").performClick();
        final CircleMessageActivity messages = next(home, CircleMessageActivity.class);
        final View chats = messages.findViewById(R.id.fragment_conversation_srl_view);
        final String[] peers = {"阿明", "小红", "老李"};
        // Waits until each peer has a row and its head picture has loaded; head returns 0 until
        // then.
        waitFor(() -> Arrays.stream(peers).allMatch(p -> row(chats, p) != null && head(row(chats, p)) != 0));
        // Turned off before the assertions, once every row is filled.
        answerLatestFirst(false);
        for (int i = 0; i < 3; i++) {
            assertEquals(Collections.singletonList(peers[i]), texts(row(chats, peers[i])));
            // The test expects the head for /heads/N.png to be coloured by the path's hash,
            // compared on the low 24 bits so alpha is ignored; row i must show the head of user i
            // + 2, e.g. the first peer gets /heads/2.png.
            assertEquals(("/heads/" + (i + 2) + ".png").hashCode() & 0xFFFFFF, head(row(chats, peers[i])) & 0xFFFFFF);
        }
        ((View) find(messages.getWindow().getDecorView(), "阿明").getParent()).performClick();
        waitFor(() -> shadowOf(messages).peekNextStartedActivity() != null);
        Intent chat = shadowOf(messages).getNextStartedActivity();
        // The first peer's chat opens conversation conv-1.
        assertEquals("conv-1", chat.getStringExtra(cn.leancloud.chatkit.d.c.b));

        find(messages.getWindow().getDecorView(), "系统消息").performClick();
        // Opening system messages clears the user's systemUnread count on the server.
        waitFor(() -> StubServer.find(table("circle_users"), "username", "13800000001").get("systemUnread").getAsInt() == 0);
        // Takes the system-messages intent off the queue and runs the main looper before the next
        // tap.
        shadowOf(messages).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idle();
        find(messages.getWindow().getDecorView(), "互动消息").performClick();
        final InteractionActivity interactions = next(messages, InteractionActivity.class);
        final View list = interactions.findViewById(R.id.recyclerView);
        waitFor(() -> row(list, "阿明: 评论了你的动态") != null);
        // The interaction shows its unread mark before it is opened.
        assertEquals(View.VISIBLE, row(list, "阿明").findViewById(R.id.interaction_unread).getVisibility());
        row(list, "阿明").performClick();
        // Opening the interaction sets its flag on the server and removes the unread label.
        waitFor(() -> StubServer.find(table("circle_interactions"), "id", "1").get("flag").getAsBoolean() && !shows(interactions, "未读"));
        // The interaction opens the circle detail of topic 3.
        assertEquals("3", next(interactions, CircleDetailActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void eachProfileCallGetsItsOwnUsersWhenTheAnswersComeOutOfOrder() throws Exception {
        final Map<String, Set<String>> got = new HashMap<>();
        answerLatestFirst(true);
        // Two profile lookups, each with two ids; each callback stores its names under its first
        // id, so swapped answers would show as the wrong sets.
        for (final String[] ids : new String[][]{{"13800000002", "13800000003"}, {"13800000004", "13800000001"}}) {
            cn.leancloud.chatkit.b_2.a().getProfileProvider().a(Arrays.asList(ids), (users, e) -> {
                Set<String> names = new TreeSet<>();
                for (c_2 user : users) names.add(user.name);
                got.put(ids[0], names);
            });
        }
        waitFor(() -> got.size() == 2);
        answerLatestFirst(false);
        // TreeMap and TreeSet sort keys and names, so the string does not depend on the order the
        // answers came in.
        assertEquals("{13800000002=[小红, 阿明], 13800000004=[小城, 老李]}", new TreeMap<>(got).toString());
    }

    /** the colour of a chat row's head picture, 0 before it is shown */
    private static int head(View row) {
        Drawable head = ((ImageView) ((ViewGroup) row).getChildAt(0)).getDrawable();
        // Reads the top-left pixel; any drawable that is not a bitmap counts as not shown.
        return head instanceof BitmapDrawable ? ((BitmapDrawable) head).getBitmap().getPixel(0, 0) : 0;
    }

    /** OkHttp runs the app's requests one at a time, the first at once, then the latest first: their answers come out of order */
    private static void answerLatestFirst(boolean on) throws Exception {
        // The executor is a private field of OkHttp's Dispatcher, so it is replaced by reflection.
        Field executor = Dispatcher.class.getDeclaredField("executorService");
        executor.setAccessible(true);
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Turning off shuts the custom executor down; the null set next makes the dispatcher build
        // its default executor on its next call.
        if (!on) ((ExecutorService) executor.get(dispatcher)).shutdown();
        // One core and one maximum thread: the first call runs at once and later calls wait in the
        // deque; with calls A, B and C, A runs first, then C, then B.
        executor.set(dispatcher, !on ? null : new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>() {
            @Override
            public boolean offer(Runnable task) {
                // ThreadPoolExecutor queues through offer, so pushing to the front makes the
                // newest waiting task the next one taken.
                return offerFirst(task);
            }
        }));
    }
}
