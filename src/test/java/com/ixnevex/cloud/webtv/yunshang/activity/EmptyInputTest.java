/*
 * Runs three refusal checks in one sequence, reading the latest toast after each: an empty comment
 * on an activity detail, an empty circle post, and a sign-up submitted after the token was
 * cleared. The final assertion reads the server's lists to confirm that none of the three refused
 * actions added a record. The home activity started in the second part is reused to route to the
 * vote campaign in the third.
 */
package com.ixnevex.cloud.webtv.yunshang.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.signupdetail.SignupDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.ActivityNewDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.VoteCampaignActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.add.AddCircleActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.main.MainActivity;
import com.ixnevex.cloud.webtv.yunshang.user.newlogin.NewLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** What the added screens refuse before sending: an empty comment, an empty post, a signed-out sign-up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class EmptyInputTest extends ActivityTestSupport {

    @Override
    protected String data() {
        // The final assertion expects the comment, topic and sign-up lists to stay at 2, 3 and 0.
        return "empty_input.json";
    }

    @Test
    public void anEmptyCommentAnEmptyPostAndASignedOutSignUpAreRefused() throws Exception {
        // Sets a token and user name directly, so the comment step runs signed in.
        AppContext.getInstance().put("loginToken", "token-1");
        AppContext.getInstance().put("userName", "13800000001");
        ActivityNewDetailActivity detail = openDetail(openList(), "全民健身月·健身达人评选");
        tap(detail.findViewById(R.id.input_text));
        waitFor(() -> detail.findViewById(R.id.input_edittext).getVisibility() == View.VISIBLE);
        // Sends with the edit box left empty.
        tap(detail.findViewById(R.id.send_text));
        assertEquals("评论不能为空！", ShadowToast.getTextOfLatestToast());

        // MainActivity starts HomeActivity; next returns that started activity.
        HomeActivity home = next(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeActivity.class);
        // The bottom bar tab may appear only after loading, so it is waited for before the click.
        waitFor(() -> find(home.findViewById(R.id.bottom_bar), "圈子") != null);
        find(home.findViewById(R.id.bottom_bar), "圈子").performClick();
        waitFor(() -> find(home.getWindow().getDecorView(), "发布") != null);
        find(home.getWindow().getDecorView(), "发布").performClick();
        AddCircleActivity add = next(home, AddCircleActivity.class);
        // Publishes with no text and no images.
        tap(add.findViewById(R.id.add_publish));
        assertEquals("请输入内容或添加图片！", ShadowToast.getTextOfLatestToast());

        // An empty token signs the user out for the sign-up step.
        AppContext.getInstance().put("loginToken", "");
        AppContext.getInstance().put("HttpCodeUrl", "http://conf.cityapp.example/App_Config/interface");
        // Opens the vote campaign by its route name with a title and id, without going through the
        // home list.
        Router.build("activity_vote").with("title", "校园才艺投票").with("id", "501").go(home);
        VoteCampaignActivity vote = next(home, VoteCampaignActivity.class);
        tap(vote.findViewById(R.id.vote_sign_up));
        SignupDetailActivity signUp = next(vote, SignupDetailActivity.class);
        tap(signUp.findViewById(R.id.signup_detail_submit));
        // Waited for rather than read at once, because the toast may come only after further
        // looper work.
        waitFor(() -> "尚未登录或登录已失效".equals(ShadowToast.getTextOfLatestToast()));
        // The refused sign-up must also have started the login screen.
        next(signUp, NewLoginActivity.class);

        // Expects the lists at the sizes given above, so each refusal came before anything was
        // stored.
        assertEquals(Arrays.asList(2, 3, 0), Arrays.asList(server.list("actComments").size(), server.list("circle_topics").size(), server.list("lineSignups").size()));
    }
}
