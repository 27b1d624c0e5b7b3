/*
 * Tests the vote campaign screen opened from a home item: its player list, a player's articles and
 * each article's detail, voting before and after login, a campaign the server does not have, and
 * offline sign-up. open(title) starts from HomeTest.openHome and taps the home item, so every test
 * begins on the home screen; open() also waits until the first player row shows. The player list
 * shows a vote made in the player detail only after it is handed the detail's result.
 */
package com.ixnevex.cloud.webtv.yunshang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.signupdetail.SignupDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.VoteCampaignActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.voteplayercontentdetail.VotePlayerContentDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.voteplayerdetail.VotePlayerDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.home.HomeTest;
import com.ixnevex.cloud.webtv.yunshang.user.newlogin.NewLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class VoteCampaignTest extends ActivityTestSupport {

    @Override
    protected String data() {
        // This file's data holds the campaigns that the home items open.
        return "vote_start.json";
    }

    /** the campaign that the home item of that title (topStyle 11) opens */
    private VoteCampaignActivity open(String title) throws Exception {
        HomeActivity home = HomeTest.openHome();
        // The home list loads asynchronously, so the item is waited for before the tap.
        waitFor(() -> find(home.findViewById(R.id.recycler_view), title) != null);
        tap(find(home.findViewById(R.id.recycler_view), title));
        return next(home, VoteCampaignActivity.class);
    }

    private VoteCampaignActivity open() throws Exception {
        VoteCampaignActivity vote = open("校园才艺投票");
        waitFor(() -> shows(vote, "城东小学合唱团"));
        return vote;
    }

    @Test
    public void campaignListsPlayersAPlayersArticlesAndEachArticlesDetail() throws Exception {
        VoteCampaignActivity vote = open();
        // Both players show with their starting counts, 320 and 281 votes.
        assertTrue(texts(vote.getWindow().getDecorView()).containsAll(Arrays.asList("校园才艺投票", "城东小学合唱团", "320票", "城西中学舞蹈队", "281票")));
        tap(find(vote.getWindow().getDecorView(), "城东小学合唱团"));
        VotePlayerDetailActivity player = next(vote, VotePlayerDetailActivity.class);
        waitFor(() -> shows(player, "排练花絮"));
        // The player screen lists the player's articles with their dates.
        assertTrue(texts(player.getWindow().getDecorView()).containsAll(Arrays.asList("城东小学合唱团", "合唱《我的祖国》", "2024-05-20", "2024-05-18")));

        tap(find(player.getWindow().getDecorView(), "合唱《我的祖国》"));
        VotePlayerContentDetailActivity one = next(player, VotePlayerContentDetailActivity.class);
        waitFor(() -> shows(one, "孩子们用歌声表达对祖国的热爱。"));
        // The player screen is tapped again after the first article opened, to open a second
        // article from the same list.
        tap(find(player.getWindow().getDecorView(), "排练花絮"));
        VotePlayerContentDetailActivity three = next(player, VotePlayerContentDetailActivity.class);
        // The article body keeps its line break, so it is matched as one text containing a
        // newline.
        waitFor(() -> shows(three, "每周三次排练\n老师带队指导"));
        // This article shows one image.
        assertEquals(1, ((android.widget.LinearLayout) three.findViewById(R.id.article_images)).getChildCount());

        tap(find(vote.getWindow().getDecorView(), "城西中学舞蹈队"));
        VotePlayerDetailActivity empty = next(vote, VotePlayerDetailActivity.class);
        // A player with no articles shows the empty message.
        waitFor(() -> shows(empty, "暂无作品"));
    }

    @Test
    public void signedOutVotesOpenTheLoginAndAfterItVotesRaiseTheCountsOfTheList() throws Exception {
        VoteCampaignActivity vote = open();
        // Group names are shown joined by two spaces.
        waitFor(() -> shows(vote, "小学组  中学组"));
        assertTrue(shows(vote, "全市中小学才艺展示，每人每天可为喜欢的节目投票。"));
        RecyclerView players = vote.findViewById(R.id.vote_players);
        // Position 1 is the second player, whose 281 votes the last step raises to 282; while
        // signed out the tap opens login instead.
        tap(players.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.vote_player_vote));
        NewLoginActivity login = next(vote, NewLoginActivity.class);
        tap(find(vote.getWindow().getDecorView(), "城东小学合唱团"));
        VotePlayerDetailActivity player = next(vote, VotePlayerDetailActivity.class);
        // The detail's own vote button also needs login.
        tap(player.findViewById(R.id.vote_detail_vote));
        next(player, NewLoginActivity.class);
        // No vote request reached the server while signed out.
        assertTrue(server.seen.stream().noneMatch(request -> request.contains("voteActivityPlayer")));

        tap(login.findViewById(R.id.userandcode));
        ((EditText) login.findViewById(R.id.phononum)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edipassword)).setText("123456");
        tap(login.findViewById(R.id.login));
        // The login screen finishes itself once the login succeeds.
        waitFor(login::isFinishing);
        tap(player.findViewById(R.id.vote_detail_vote));
        waitFor(() -> ShadowToast.showedToast("投票成功"));
        // Back finishes the detail; receiveResult then gives the vote screen the detail's result
        // code, finding the request code by the intent the vote screen used to start the detail.
        tap(player.findViewById(R.id.vote_detail_back));
        shadowOf(vote).receiveResult(player.getIntent(), shadowOf(player).getResultCode(), null);
        // With that result the list shows 320 plus one vote, 321.
        waitFor(() -> shows(vote, "321票"));
        tap(players.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.vote_player_vote));
        waitFor(() -> shows(vote, "282票"));
    }

    @Test
    public void aCampaignTheServerDoesNotKnowShowsThePresentersMessages() throws Exception {
        // A title the server data does not contain: the screen shows a load failure and empty
        // catalogue and player messages.
        VoteCampaignActivity vote = open("往届才艺投票");
        waitFor(() -> texts(vote.getWindow().getDecorView()).containsAll(Arrays.asList("往届才艺投票", "加载失败，请稍后再试", "暂无目录", "暂无选手")));
    }

    @Test
    public void offlineSignUpSendsTheFormToTheCampaign() throws Exception {
        // Logs in first so that the sign-up is sent.
        login();
        VoteCampaignActivity vote = open();
        tap(vote.findViewById(R.id.vote_sign_up));
        SignupDetailActivity signUp = next(vote, SignupDetailActivity.class);
        ((EditText) signUp.findViewById(R.id.signup_detail_name)).setText("王小明");
        ((EditText) signUp.findViewById(R.id.signup_detail_phone)).setText("13900000000");
        tap(signUp.findViewById(R.id.signup_detail_submit));
        // The sign-up screen finishes itself after a successful submit.
        waitFor(signUp::isFinishing);
        JsonObject record = server.list("lineSignups").get(0).getAsJsonObject();
        // The stored record holds campaign id 501, the user name login() stored, the two form
        // fields, and up-token-1 rather than the t1 login() stored.
        assertEquals(Arrays.asList("501", "13800000001", "王小明", "13900000000", "up-token-1"),
                Arrays.asList(record.get("ActivityID").getAsString(), record.get("UserName").getAsString(), record.get("Name").getAsString(), record.get("Phone").getAsString(), record.get("Token").getAsString()));
    }
}
