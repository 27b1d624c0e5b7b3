/*
 * Screen of one vote campaign, showing its description, its catalog names and its players with
 * their vote counts. The id and title come from the starting intent. onCreate shows the loading
 * hint and starts three independent loads, for the details, the catalog and the player list, which
 * the presenter answers through the View2 callbacks. A vote result and every return from a
 * player's detail screen reload the player list, so the counts shown follow the server.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.signupdetail.SignupDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.voteplayerdetail.VotePlayerDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VoteCampaignCatalogBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VoteInfoBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VotePlayerBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@Route("activity_vote")
public class VoteCampaignActivity extends BaseActivity implements VoteCampaignContract.View2 {

    @BindView(R.id.vote_title)
    TextView title;
    @BindView(R.id.vote_hint)
    TextView hint;
    @BindView(R.id.vote_content)
    TextView content;
    @BindView(R.id.vote_catalog)
    TextView catalog;
    @BindView(R.id.vote_players)
    RecyclerView recyclerView;
    /**
     * The adapter's backing list, replaced in place by showPlayerList.
     */
    private final List<VotePlayerBean> players = new ArrayList<>();
    private CommonAdapter<VotePlayerBean> adapter;
    /**
     * The campaign id from the intent extra "id"; every request and every screen opened from here
     * uses it.
     */
    private String activityId;
    private VoteCampaignPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_campaign);
        ButterKnife.bind(this);
        activityId = getIntent().getStringExtra("id");
        title.setText(getIntent().getStringExtra("title"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<VotePlayerBean>(this, R.layout.item_vote_player, players) {
            @Override
            protected void convert(ViewHolder holder, final VotePlayerBean item, int position) {
                holder.getView(R.id.vote_player_vote).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The vote request runs inside the callback given to afterLogin, with the
                        // campaign id, the player's name and the player's id.
                        afterLogin(() -> presenter.voteForPlayer(activityId, item.getName(), item.getId()));
                    }
                });
                holder.setText(R.id.vote_player_name, item.getName());
                holder.setText(R.id.vote_player_votes, item.getVotes() + "票");
                // If the image fails to load, the default cover is shown.
                Glide.with(VoteCampaignActivity.this).load(item.getImage()).apply(new RequestOptions().error(R.drawable.cover_normal_default)).into((ImageView) holder.getView(R.id.vote_player_image));
            }
        };
        adapter.a(new MultiItemTypeAdapter.a() {
            @Override
            public void a(View view, RecyclerView.ViewHolder holder, int position) {
                // The listener body reads the player at this position from players and opens its
                // detail screen for a result, with request code 1.
                VotePlayerBean player = players.get(position);
                startActivityForResult(new Intent(VoteCampaignActivity.this, VotePlayerDetailActivity.class)
                        .putExtra("playerId", player.getId())
                        .putExtra("playerName", player.getName())
                        .putExtra("activityId", activityId), 1);
            }
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.vote_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.vote_sign_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VoteCampaignActivity.this, SignupDetailActivity.class).putExtra("id", activityId));
            }
        });
        presenter = new VoteCampaignPresenter(this);
        // The hint shows loading until showPlayerList or showPlayerError replaces it. The three
        // loads don't depend on each other, so their callbacks may arrive in any order.
        presenter.showLoading();
        presenter.loadActivityDetails(activityId);
        presenter.loadCatalog(activityId);
        presenter.loadPlayerList(activityId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This reloads for any request code and result code, cancelled returns included, so the
        // list is refreshed after every return from the detail screen.
        presenter.loadPlayerList(activityId);
    }

    @Override
    public void showActivityDetail(OffLineCampaignDetailBean bean) {
        content.setText(bean.getContent());
    }

    @Override
    public void showVoteResult(VoteInfoBean bean) {
        // The server's message is shown whatever it says, and the list is reloaded to pick up the
        // new count.
        showToast(bean.getMessage(), TOAST_NORMAL);
        presenter.loadPlayerList(activityId);
    }

    @Override
    public void showCatalog(List<VoteCampaignCatalogBean> list) {
        // Names are joined with two spaces and the trailing gap is trimmed. For example, A, B and
        // C give "A  B  C"; an empty list gives an empty text.
        StringBuilder names = new StringBuilder();
        for (VoteCampaignCatalogBean item : list) {
            names.append(item.getName()).append("  ");
        }
        catalog.setText(names.toString().trim());
    }

    @Override
    public void showPlayerList(List<VotePlayerBean> list) {
        // This replaces rather than appends, since every reload returns the whole list.
        players.clear();
        players.addAll(list);
        adapter.notifyDataSetChanged();
        // The text is set every time because showLoading may have changed it; the hint stays
        // visible only when no players came back.
        hint.setText("暂无选手");
        hint.setVisibility(players.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoading() {
        hint.setText("加载中...");
        hint.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDetailError() {
        content.setText("加载失败，请稍后再试");
    }

    @Override
    public void showDetailEmpty() {
        content.setText("暂无活动详情");
    }

    @Override
    public void showCatalogError() {
        catalog.setText("暂无目录");
    }

    @Override
    public void showPlayerError() {
        hint.setText("加载失败，请稍后再试");
        hint.setVisibility(View.VISIBLE);
    }
}
