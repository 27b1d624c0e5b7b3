/*
 * Walks the circle feed as a signed-in user in one sequence: a picture post and a video post, a
 * pinned post's marker, deleting a reply, paging, liking and unliking, commenting, and deleting a
 * post from its detail. Each step checks both the rows on screen and the server tables, and later
 * steps rely on earlier ones; for example, the reply deleted first must stay gone after more posts
 * load.
 */
package com.ixnevex.cloud.webtv.yunshang.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.circle.detail.CircleDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.CenteredImageSpan;
import com.ixnevex.cloud.webtv.yunshang.view.NineGridLayout.NineLayout;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.expandableView.text.ExpandableTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class CircleFeedTest extends CircleTestSupport {

    @Test
    public void feedShowsPagesLikesCommentsAndDeletes() throws Exception {
        signIn();
        final HomeActivity home = openCircle();
        final View list = home.findViewById(R.id.recyclerView);
        waitFor(() -> row(list, "牛肉面") != null);
        // The picture post shows its two images in the nine-grid.
        assertEquals(2, ((NineLayout) row(list, "牛肉面").findViewById(R.id.nine_layout)).getChildCount());
        assertTrue(texts(row(list, "舞龙表演")).contains("播放"));
        Spanned pinned = (Spanned) ((ExpandableTextView) row(list, "舞龙表演").findViewById(R.id.content)).getTextView().getText();
        // The pinned post's text carries exactly one centred image span.
        assertEquals(1, pinned.getSpans(0, pinned.length(), CenteredImageSpan.class).length);
        ListView replies = row(list, "舞龙表演").findViewById(R.id.my_listview);
        // Calls the reply list's long-click listener directly for the first reply, which brings up
        // the dialog whose delete button is clicked next.
        replies.getOnItemLongClickListener().onItemLongClick(replies, replies.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        waitFor(() -> row(list, "真热闹") == null);
        // The reply with id 1 is also gone from the server's circle_posts table.
        assertFalse(StubServer.find(table("circle_posts"), "id", "1") != null);

        ((SmartRefreshLayout) home.findViewById(R.id.refresh)).autoLoadMore();
        waitFor(() -> row(list, "湖边的早晨") != null);
        // Loading more must not bring back the deleted reply.
        assertTrue(row(list, "真热闹") == null);

        View likeBtn = row(list, "牛肉面").findViewById(R.id.like_btn);
        final TextView likeNum = row(list, "牛肉面").findViewById(R.id.like_num);
        likeBtn.performClick();
        waitFor(() -> table("circle_loves").size() == 1);
        // Liking adds one circle_loves record and the count reads 1.
        assertEquals("1", likeNum.getText().toString());
        likeBtn.performClick();
        waitFor(() -> table("circle_loves").size() == 0);
        // After unliking, the count of 0 is shown as the word 点赞 instead of a number.
        assertEquals("点赞", likeNum.getText().toString());
        // Topic 2's loveCount is back to 0 on the server.
        assertEquals(0, StubServer.find(table("circle_topics"), "id", "2").get("loveCount").getAsInt());

        row(list, "牛肉面").findViewById(R.id.comment).performClick();
        final EditBar editBar = home.findViewById(R.id.editbar);
        waitFor(() -> editBar.getVisibility() == View.VISIBLE);
        editBar.getEditText().setText("好吃");
        find(editBar, "发送").performClick();
        // Reply rows read nick name, colon, then content.
        waitFor(() -> row(list, "小城: 好吃") != null);
        assertEquals("好吃", StubServer.find(table("circle_posts"), "topicId", "2").get("content").getAsString());
        // A coin toast follows the comment.
        waitFor(() -> "成功评论，获得5金币！".equals(ShadowToast.getTextOfLatestToast()));

        row(list, "湖边的早晨").performClick();
        final CircleDetailActivity detail = next(home, CircleDetailActivity.class);
        waitFor(() -> shows(detail, "删除"));
        find(detail.getWindow().getDecorView(), "删除").performClick();
        // Deleting from the detail finishes it and removes the row from the feed; two topics
        // remain.
        waitFor(() -> detail.isFinishing() && row(list, "湖边的早晨") == null);
        assertEquals(2, table("circle_topics").size());
    }
}
