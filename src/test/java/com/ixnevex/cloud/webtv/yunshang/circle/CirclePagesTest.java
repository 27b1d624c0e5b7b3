/*
 * Drives the circle's post detail, user centre, complaint, home pop-up and friends screens under
 * Robolectric against the stub server seeded with the circle data set. Most tests sign in, open
 * the circle tab, find a feed row by a text it contains, tap it or one of its buttons, and then
 * wait for text on the next screen. Assertions on server tables check what the app sent and
 * stored. Assertions on screen texts check what the app shows. refusesAnEmptyComment is shared by
 * the detail and user centre tests and compares counts of recorded /api entries before and after a
 * tap.
 */
package com.ixnevex.cloud.webtv.yunshang.circle;

import static com.ixnevex.cloud.webtv.yunshang.home.HomePopupTest.popupMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.circle.complain.CircleComplainActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.detail.CircleDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.usercenter.CircleUserActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.home.HomeTest;
import com.ixnevex.cloud.webtv.yunshang.user.newlogin.NewLoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class CirclePagesTest extends CircleTestSupport {

    @Test
    public void detailWithCommentsUserCentreFollowsAndBlocksComplainReports() throws Exception {
        signIn();
        final HomeActivity home = openCircle();
        final View list = home.findViewById(R.id.recyclerView);
        // The feed fills asynchronously, so the row is polled for; row gives null until some child
        // of the list contains the text.
        waitFor(() -> row(list, "舞龙表演") != null);
        row(list, "舞龙表演").performClick();
        final CircleDetailActivity detail = next(home, CircleDetailActivity.class);
        // The seeded post already carries a comment and 3 likes; both must show before anything is
        // typed, or the later checks could race the first load.
        waitFor(() -> shows(detail, "小城: 真热闹") && shows(detail, "点赞 3"));
        ((EditText) detail.findViewById(R.id.detail_input)).setText("再来一次");
        detail.findViewById(R.id.detail_send).performClick();
        waitFor(() -> shows(detail, "小城: 再来一次"));
        detail.findViewById(R.id.detail_love).performClick();
        waitFor(() -> shows(detail, "已赞 4"));
        // Liking on the detail screen must also raise the count on the feed row still held by
        // home, from 3 to 4.
        waitFor(() -> texts(row(list, "舞龙表演")).contains("4"));

        // The avatar on a row opens the poster's user centre, not the post detail that a tap on
        // the row itself opens.
        row(list, "舞龙表演").findViewById(R.id.head_icon).performClick();
        final CircleUserActivity user = next(home, CircleUserActivity.class);
        waitFor(() -> shows(user, "阿明") && row(user.findViewById(R.id.recyclerView), "舞龙表演") != null);
        user.findViewById(R.id.user_follow).performClick();
        // The follow button toggles: the first tap stores one follows record and shows 已关注, the
        // second removes it and the label goes back.
        waitFor(() -> shows(user, "已关注") && table("follows").size() == 1);
        user.findViewById(R.id.user_follow).performClick();
        waitFor(() -> table("follows").size() == 0 && !shows(user, "已关注"));
        user.findViewById(R.id.user_block).performClick();
        // Blocking switches the button to 解除屏蔽 and stores one blocks record.
        waitFor(() -> shows(user, "解除屏蔽") && table("blocks").size() == 1);

        // The complaint is made from another seeded post's row in the home feed, which stays
        // usable behind the opened screens.
        row(list, "牛肉面").findViewById(R.id.complain).performClick();
        final CircleComplainActivity complain = next(home, CircleComplainActivity.class);
        ((EditText) complain.findViewById(R.id.complain_content)).setText("广告");
        complain.findViewById(R.id.complain_submit).performClick();
        waitFor(complain::isFinishing);
        JsonObject report = table("circle_reports").get(0).getAsJsonObject();
        // The four report fields are joined with spaces so one assertion checks them all: the
        // signed-in user name, the post's objectId 2, type 1 and the typed content.
        assertEquals("13800000001 2 1 广告", report.get("username").getAsString() + " " + report.get("objectId").getAsString()
                + " " + report.get("type").getAsString() + " " + report.get("content").getAsString());
    }

    @Test
    public void aCommentFromTheUserCentreGoesToItsPostThereAnEmptyOneNowhere() throws Exception {
        signIn();
        final HomeActivity home = openCircle();
        final View list = home.findViewById(R.id.recyclerView);
        waitFor(() -> row(list, "舞龙表演") != null);
        row(list, "舞龙表演").findViewById(R.id.head_icon).performClick();
        final CircleUserActivity user = next(home, CircleUserActivity.class);
        final View posts = user.findViewById(R.id.recyclerView);
        waitFor(() -> row(posts, "舞龙表演") != null);
        // The comment button on a user centre row opens that screen's own topic_input_bar, so the
        // sends below go through topic_send.
        row(posts, "舞龙表演").findViewById(R.id.comment).performClick();
        waitFor(() -> user.findViewById(R.id.topic_input_bar).getVisibility() == View.VISIBLE);
        refusesAnEmptyComment(user, R.id.topic_send);
        ((EditText) user.findViewById(R.id.topic_input)).setText("好看");
        user.findViewById(R.id.topic_send).performClick();
        waitFor(() -> row(posts, "小城: 好看") != null);
        // The home edit bar stays hidden and the home feed gains no comment row, so the comment
        // went only through the user centre.
        assertEquals(View.GONE, home.findViewById(R.id.editbar).getVisibility());
        assertTrue(row(list, "小城: 好看") == null);
    }

    @Test
    public void postDetailShowsItsPicturesPagesItsCommentsAndRefusesEmptyOrSignedOutOnes() throws Exception {
        signIn();
        final HomeActivity home = openCircle();
        final View list = home.findViewById(R.id.recyclerView);
        waitFor(() -> row(list, "牛肉面") != null);
        row(list, "牛肉面").performClick();
        final CircleDetailActivity detail = next(home, CircleDetailActivity.class);
        // The post has two pictures; waiting for two children of detail_pictures confirms that the
        // detail has loaded before any send.
        waitFor(() -> ((ViewGroup) detail.findViewById(R.id.detail_pictures)).getChildCount() == 2);
        refusesAnEmptyComment(detail, R.id.detail_send);
        // Each comment is awaited before the next is typed, so the three sends reach the server in
        // order.
        for (String text : new String[]{"一", "二", "三"}) {
            ((EditText) detail.findViewById(R.id.detail_input)).setText(text);
            detail.findViewById(R.id.detail_send).performClick();
            waitFor(() -> shows(detail, "小城: " + text));
        }
        // After three new comments, 一 is no longer on the first page of comments; loading more
        // must bring it in alongside 三.
        assertFalse(shows(detail, "小城: 一"));
        ((SmartRefreshLayout) detail.findViewById(R.id.refresh)).autoLoadMore();
        waitFor(() -> shows(detail, "小城: 一") && shows(detail, "小城: 三"));
        // Clearing userName signs out, so the next send opens the login screen instead of posting.
        AppContext.getInstance().put("userName", "");
        ((EditText) detail.findViewById(R.id.detail_input)).setText("四");
        detail.findViewById(R.id.detail_send).performClick();
        next(detail, NewLoginActivity.class);
    }

    /** send tapped with nothing typed: refused, with no request to the circle's server */
    private void refusesAnEmptyComment(Activity screen, int send) throws Exception {
        // Counts the recorded entries that contain /api before the tap. An equal count afterwards
        // means the empty send reached the server with nothing.
        long asked = server.seen.stream().filter(s -> s.contains("/api")).count();
        screen.findViewById(send).performClick();
        // settle lets the toast be posted before it is read.
        settle();
        assertEquals("评论不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, server.seen.stream().filter(s -> s.contains("/api")).count());
    }

    @Test
    public void theHomePopupsCircleMessageOpensItsPost() throws Exception {
        // No sign-in is needed here. The start configuration carries one circle message with
        // contentId 3, and tapping its page must open that post's detail, showing its title and
        // comment.
        popupMessages(server, "[{contentId:3,contentType:'circle',image:'http://img.cityapp.example/m/3.jpg'}]");
        HomeActivity home = HomeTest.openHome();
        // The pop-up is not part of the home view tree, so it is taken from the application
        // shadow's latest popup window.
        ViewPager pager = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.view_pager);
        pager.getChildAt(0).performClick();
        CircleDetailActivity detail = next(home, CircleDetailActivity.class);
        waitFor(() -> shows(detail, "舞龙表演") && shows(detail, ": 真热闹"));
    }

    @Test
    public void friendsTabSuggestsUsersAndShowsTheMomentsOfThoseFollowed() throws Exception {
        signIn();
        final HomeActivity home = openCircle();
        // The friends tab is chosen by its label from anywhere in the home window.
        find(home.getWindow().getDecorView(), "好友圈").performClick();
        final View friends = home.findViewById(R.id.friend_recommended);
        // Nothing is followed yet, so the empty text shows beside a suggestion for 阿明.
        waitFor(() -> shows(home, "关注的人还没有动态") && find(friends, "阿明") != null);
        ((View) find(friends, "阿明").getParent()).findViewById(R.id.friend_follow).performClick();
        // The friends list is found two levels up from the suggestions, as a sibling branch, not
        // by a screen-wide id lookup.
        final View list = ((View) friends.getParent().getParent()).findViewById(R.id.recyclerView);
        waitFor(() -> row(list, "阿明: 舞龙表演") != null);
        // Only moments of followed users show; 小红 is not followed, so no row holds that name.
        assertTrue(row(list, "小红") == null);
    }
}
