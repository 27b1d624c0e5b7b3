/*
 * Checks the comment page of an activity detail for a logged-in user: the two stored comments
 * appear newest first, and a comment sent through the input bar shows a success toast and is added
 * at the top with the user's nick name.
 */
package com.ixnevex.cloud.webtv.yunshang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.ActivityNewDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CommentTest extends ActivityTestSupport {

    private ActivityNewDetailActivity detail;

    /**
     * The edit box becomes visible only after the input text is tapped, so the wait must come
     * before setText.
     */
    private void comment(String text) throws Exception {
        tap(detail.findViewById(R.id.input_text));
        waitFor(() -> detail.findViewById(R.id.input_edittext).getVisibility() == View.VISIBLE);
        ((EditText) detail.findViewById(R.id.input_edittext)).setText(text);
        tap(detail.findViewById(R.id.send_text));
    }

    @Test
    public void commentsListNewestFirstAndANewCommentIsAdded() throws Exception {
        login();
        detail = openDetail(openList(), "全民健身月·健身达人评选");
        // Index 3 of the detail pager is the comment page.
        View comments = page(detail, 3).getView();
        RecyclerView list = comments.findViewById(R.id.act_comment_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        List<String> shown = texts(list);
        // Each row gives three texts, so indexes 0 and 2 are the first row's name and content and
        // 3 and 5 the second row's.
        assertEquals(Arrays.asList("老王", "支持全民健身！", "小李", "已经报名了，一起加油！"), Arrays.asList(shown.get(0), shown.get(2), shown.get(3), shown.get(5)));

        comment("一起来锻炼");
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(ShadowToast.showedToast("评论成功"));
        // The new comment comes first, under the nick name that login() stored.
        assertEquals(Arrays.asList("小城", "一起来锻炼"), Arrays.asList(texts(list).get(0), texts(list).get(2)));
    }
}
