/*
 * Shows one vote player's name and articles and lets the user vote for them. onCreate reads
 * playerId and playerName from the intent and builds the article list. It then has a
 * VotePlayerDetailPresenter load the articles, and the View2 callbacks write into the shared
 * articles list and the hint text. Tapping an article opens VotePlayerContentDetailActivity with
 * playerId and that article's id. The vote button hands activityId, the shown name and playerId to
 * afterLogin.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.voteplayerdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.voteplayercontentdetail.VotePlayerContentDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.VoteInfoBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VotePlayerDetailBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VotePlayerDetailActivity extends BaseActivity implements VotePlayerDetailContract.View2 {

    @BindView(R.id.vote_detail_name)
    TextView name;
    @BindView(R.id.vote_detail_hint)
    TextView hint;
    @BindView(R.id.vote_detail_articles)
    RecyclerView recyclerView;
    /**
     * Filled in place by showPlayerList and indexed by the click listener; the adapter holds this
     * same list, so it is final and never reassigned.
     */
    private final List<VotePlayerDetailBean> articles = new ArrayList<>();
    private CommonAdapter<VotePlayerDetailBean> adapter;
    private String playerId;
    private VotePlayerDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_player_detail);
        ButterKnife.bind(this);
        playerId = getIntent().getStringExtra("playerId");
        name.setText(getIntent().getStringExtra("playerName"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<VotePlayerDetailBean>(this, R.layout.item_vote_article, articles) {
            @Override
            protected void convert(ViewHolder holder, VotePlayerDetailBean item, int position) {
                holder.setText(R.id.vote_article_title, item.getTitle());
                holder.setText(R.id.vote_article_time, item.getTime());
            }
        };
        // The listener receives the adapter position and uses it directly as an index into
        // articles, so the list must only change together with notifyDataSetChanged.
        adapter.a(new MultiItemTypeAdapter.a() {
            @Override
            public void a(View view, RecyclerView.ViewHolder holder, int position) {
                startActivity(new Intent(VotePlayerDetailActivity.this, VotePlayerContentDetailActivity.class)
                        .putExtra("playerId", playerId)
                        .putExtra("articleId", articles.get(position).getId()));
            }
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.vote_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.vote_detail_vote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // activityId is read from the intent and the name from the TextView at click time;
                // the request is passed to afterLogin as a callback rather than sent here.
                afterLogin(() -> presenter.votePlayer(getIntent().getStringExtra("activityId"), name.getText().toString(), playerId));
            }
        });
        // Created after the listeners, which is enough because the vote lambda reads the field
        // only when clicked, and that can only happen once onCreate has returned.
        presenter = new VotePlayerDetailPresenter(this);
        presenter.showLoading();
        presenter.loadPlayerArticles(playerId);
    }

    /**
     * One hint view serves the loading, error and empty states: each of these sets its text and
     * shows it, and only showPlayerList hides it.
     */
    @Override
    public void showLoading() {
        hint.setText("加载中...");
        hint.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {
        hint.setText("加载失败，请稍后再试");
        hint.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        hint.setText("暂无作品");
        hint.setVisibility(View.VISIBLE);
    }

    /**
     * Even an empty list hides the hint here, so an empty result has to be reported through
     * showEmpty.
     */
    @Override
    public void showPlayerList(List<VotePlayerDetailBean> list) {
        hint.setVisibility(View.GONE);
        articles.clear();
        articles.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showVoteResult(VoteInfoBean voteInfoBean) {
        showToast(voteInfoBean.getMessage(), TOAST_NORMAL);
    }
}
