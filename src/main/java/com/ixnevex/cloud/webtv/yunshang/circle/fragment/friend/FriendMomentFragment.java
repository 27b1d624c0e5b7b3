/*
 * Shows the moments of followed users and, above them, a row of recommended users with follow
 * buttons. Nothing is loaded when the view is created. load() runs the first time the fragment
 * stops being hidden, or when the first refresh callback fires, and asks the presenter for the
 * recommended users and the first page of moments. The presenter answers through the ViewContract
 * callbacks. A successful follow or unfollow flips the tapped button's selected state and reloads
 * the first page.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment.friend;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * The moments of the users one follows, with users to follow above them.
 */
public class FriendMomentFragment extends Fragment implements FriendMomentContract.ViewContract {
    @BindView(R.id.friend_recommended)
    LinearLayout recommended;
    @BindView(R.id.friend_status)
    TextView status;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private FriendMomentPresenter presenter;
    /**
     * Backing list of the adapter, replaced or extended in place by showMoments.
     */
    private final List<CircleHomeBean> moments = new ArrayList<>();
    private CommonAdapter<CircleHomeBean> adapter;
    /**
     * Set by load(), so being shown again after the first load does not reload; only the refresh
     * callback loads again.
     */
    private boolean loaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend_moment, container, false);
        ButterKnife.bind(this, view);
        presenter = new FriendMomentPresenter(this);
        adapter = new CommonAdapter<CircleHomeBean>(getContext(), R.layout.item_circle_reply_txt, moments) {
            @Override
            protected void convert(ViewHolder holder, final CircleHomeBean moment, int position) {
                holder.a(R.id.reply, moment.getUser().getNickName() + ": " + moment.getContent());
                // Set on every bind, replacing the listener of a recycled row, so it opens the
                // moment currently bound; CircleDetailActivity reads the id from the "id" extra.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.build("circle_detail").with("id", "" + moment.getId()).go(getActivity());
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        refresh.a(new com.scwang.smartrefresh.layout.b.d() {
            @Override
            public void b(RefreshLayout refreshLayout) {
                // Reloads both the recommended users and the first page of moments.
                load();
            }
        });
        refresh.a(new com.scwang.smartrefresh.layout.b.b() {
            @Override
            public void a(RefreshLayout refreshLayout) {
                // Asks for the moments after the last one shown, e.g. "90" when the last moment's
                // id is 90, or "0" when the list is empty.
                presenter.loadFriendTrends(moments.isEmpty() ? "0" : "" + moments.get(moments.size() - 1).getId());
            }
        });
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && !loaded) load();
    }

    private void load() {
        loaded = true;
        presenter.loadRecommendedFriends();
        presenter.loadFriendTrends("0");
    }

    /**
     * Shared by the empty and error paths; msg must be non-null, and an empty one becomes the
     * generic load-failure string.
     */
    private void showStatus(String msg) {
        refresh.g();
        refresh.h();
        status.setVisibility(View.VISIBLE);
        status.setText(msg.isEmpty() ? getString(R.string.circle_load_failed) : msg);
    }

    @Override
    public void showRecommendedFriends(List<CircleHomeBean.User> friends) {
        // The row is rebuilt from scratch; each item keeps its friend and index so the button's
        // callbacks know which entry to update, e.g. the third friend passes position 2.
        recommended.removeAllViews();
        for (int i = 0; i < friends.size(); i++) {
            final CircleHomeBean.User friend = friends.get(i);
            final int position = i;
            View item = getLayoutInflater().inflate(R.layout.item_circle_friend, recommended, false);
            ((TextView) item.findViewById(R.id.friend_name)).setText(friend.getNickName());
            item.findViewById(R.id.friend_follow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's selected state is the only record of following: selected means
                    // unfollow on tap, and it only changes in setFollowState or setUnfollowState
                    // after success.
                    if (v.isSelected()) presenter.unfollow(friend.getUsername(), (ImageView) v, position);
                    else presenter.follow(friend.getUsername(), (ImageView) v, position);
                }
            });
            recommended.addView(item);
        }
    }

    @Override
    public void showRecommendedEmpty() {
        recommended.removeAllViews();
    }

    @Override
    public void showMoments(List<CircleHomeBean> list, boolean isLoadMore) {
        refresh.g();
        refresh.h();
        status.setVisibility(View.GONE);
        // A first-page answer replaces the list; a later page is appended.
        if (!isLoadMore) moments.clear();
        moments.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showRefreshEmpty(String msg) {
        // The list is emptied and a fixed no-moments string is shown rather than msg.
        moments.clear();
        adapter.notifyDataSetChanged();
        showStatus(getString(R.string.circle_no_friend_moment));
    }

    @Override
    public void showRefreshError(String msg) {
        showStatus(msg);
    }

    @Override
    public void showRefreshServerError(String msg) {
        showStatus(msg);
    }

    @Override
    public void showLoadMoreError(String msg) {
        // Moments already shown stay; only a fixed failure string is shown.
        refresh.h();
        Toasty.a(getContext(), getString(R.string.circle_load_failed)).show();
    }

    @Override
    public void showLoadMoreEmpty(String msg) {
        refresh.h();
    }

    @Override
    public void setFollowState(ImageView view, int position) {
        // Marks the button as followed and reloads the first page, since the followed users'
        // moments change with it.
        view.setSelected(true);
        presenter.loadFriendTrends("0");
    }

    @Override
    public void showFollowError(String message, ImageView view) {
        // Empty messages fall back to a generic failure string; unfollow errors use the same path.
        Toasty.a(getContext(), message.isEmpty() ? getString(R.string.circle_failed) : message).show();
    }

    @Override
    public void setUnfollowState(ImageView view, int position) {
        view.setSelected(false);
        presenter.loadFriendTrends("0");
    }

    @Override
    public void showUnfollowError(String message, ImageView view) {
        showFollowError(message, view);
    }

    @Override
    public void showCommentPosted(int code, String msg, int flag) {
    }

    @Override
    public void showCommentError(String msg) {
    }
}
