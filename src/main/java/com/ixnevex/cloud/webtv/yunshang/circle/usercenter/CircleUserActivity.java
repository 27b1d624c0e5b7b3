/*
 * Shows a circle user's page: nickname, follow and block buttons, and the user's posts in the base
 * class's topics list, open to the comment bar. reload asks for the whole user center, whose reply
 * sets the nickname, both relation flags and the first page of posts at once. Further pages come
 * from loadUserTopics, keyed by the last shown topic id. The follow and block buttons pick their
 * request from the current flags, and only the success callbacks change those flags and the
 * labels.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.usercenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.circle.home.CircleHomeDelegate;
import com.ixnevex.cloud.webtv.yunshang.circle.home.CircleHomeItem;
import com.ixnevex.cloud.webtv.yunshang.circle.home.CircleVideoDelegate;
import com.ixnevex.cloud.webtv.yunshang.circle.topicdetail.CommentBarActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleUCenterBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * A circle user's page: the user's posts, open to comments, follow or unfollow, block or unblock.
 */
@Route("circle_user")
public class CircleUserActivity extends CommentBarActivity implements UserCenterContract.UserView {
    @BindView(R.id.user_nickname)
    TextView nickname;
    @BindView(R.id.user_follow)
    TextView follow;
    @BindView(R.id.user_block)
    TextView block;
    @BindView(R.id.user_status)
    TextView status;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private UserPresenterImpl presenter;
    /**
     * The logged-in user's name from the app store; it may be null, which the own-page check
     * allows for.
     */
    private String me;
    /**
     * The viewed user's name from the intent extra dstusername; every follow and block request
     * targets it.
     */
    private String dst;
    /**
     * Both flags come from the last user-center reply and change afterwards only on success
     * replies.
     */
    private boolean following;
    private boolean blocked;
    private MultiItemTypeAdapter<CircleHomeBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_user);
        ButterKnife.bind(this);
        me = (String) AppContext.getInstance().getValue("userName");
        dst = getIntent().getStringExtra("dstusername");
        adapter = new MultiItemTypeAdapter<>(this, topics);
        adapter.a(new CircleHomeItem(this));
        adapter.a(new CircleHomeDelegate(this));
        adapter.a(new CircleVideoDelegate(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refresh.c(false);
        refresh.a(new com.scwang.smartrefresh.layout.b.b() {
            @Override
            public void a(RefreshLayout refreshLayout) {
                // The next page is keyed by the last shown topic's id, with "0" for an empty list,
                // e.g. last id 31 sends "31".
                presenter.loadUserTopics(me, dst, topics.isEmpty() ? "0" : "" + topics.get(topics.size() - 1).getId());
            }
        });
        // The buttons are hidden on the user's own page; a null login name never matches, so they
        // stay visible then.
        boolean mine = me != null && me.equals(dst);
        follow.setVisibility(mine ? View.GONE : View.VISIBLE);
        block.setVisibility(mine ? View.GONE : View.VISIBLE);
        // Created before reload, which uses it.
        presenter = new UserPresenterImpl(this);
        reload();
    }

    @Override
    protected void reload() {
        // Here a reload, including the one after a sent comment, requests the whole user center
        // again rather than only the posts.
        presenter.loadUserCenter(me, dst, "0");
    }

    @OnClick({R.id.user_follow, R.id.user_block})
    void onClick(View v) {
        // Each button sends the opposite of its current state, e.g. following true sends
        // unfollowUser.
        if (v.getId() == R.id.user_follow) {
            if (following) presenter.unfollowUser(dst);
            else presenter.followUser(dst);
        } else {
            if (blocked) presenter.unblockUser(dst);
            else presenter.blockUser(dst);
        }
    }

    private void showRelation() {
        // Labels follow the flags: followed or follow, unblock or block.
        follow.setText(following ? R.string.circle_followed : R.string.circle_follow);
        block.setText(blocked ? R.string.circle_unblock : R.string.circle_block);
    }

    @Override
    public void showUserCenter(CircleUCenterBean userBean) {
        nickname.setText(userBean.getUser().getNickName());
        following = userBean.isFollow();
        blocked = userBean.isDefriend();
        showRelation();
        // The reply replaces the whole list, so a reload after a comment does not repeat posts.
        topics.clear();
        topics.addAll(userBean.getTopicList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showUserCenterFailed(String errorMsg) {
        // Only reveals the status line; its text is whatever the layout holds, and the message is
        // not shown.
        status.setVisibility(View.VISIBLE);
    }

    @Override
    public void showUserTopics(List<CircleHomeBean> data) {
        // Next-page posts are appended to those already shown.
        refresh.h();
        topics.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showUserCenterError(String errorMsg) {
        status.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadMoreError(String errorMsg) {
        refresh.h();
        // The passed message is dropped in favour of the generic load-failed text.
        showToast(getString(R.string.circle_load_failed), TOAST_ERROR);
    }

    @Override
    public void showNoMoreTopics(String msg) {
        refresh.h();
        showToast(getString(R.string.no_data), TOAST_NORMAL);
    }

    @Override
    public void showFollowSuccess(String msg) {
        // Follow success changes only the label, with no toast, unlike block and unblock below.
        following = true;
        showRelation();
    }

    @Override
    public void showFollowFailed(String msg) {
        showToast(getString(R.string.circle_failed), TOAST_ERROR);
    }

    @Override
    public void showUnfollowSuccess(String msg) {
        following = false;
        showRelation();
    }

    @Override
    public void showUnfollowFailed(String msg) {
        // Unfollow, block and unblock failures all share the same generic failure toast.
        showFollowFailed(msg);
    }

    @Override
    public void showBlockSuccess(String msg) {
        blocked = true;
        showRelation();
        // Block success shows the server's message.
        showToast(msg, TOAST_SUCCESS);
    }

    @Override
    public void showBlockFailed(String msg) {
        showFollowFailed(msg);
    }

    @Override
    public void showUnblockSuccess(String msg) {
        blocked = false;
        showRelation();
        showToast(msg, TOAST_SUCCESS);
    }

    @Override
    public void showUnblockFailed(String msg) {
        showFollowFailed(msg);
    }

    /**
     * Nothing is shown when mail is allowed; only a denial shows its message.
     */
    @Override
    public void showMailAllowed() {
    }

    @Override
    public void showMailDenied(String msg) {
        showToast(msg, TOAST_ERROR);
    }

    /**
     * These CommentView callbacks stay empty, since this page's list comes through showUserCenter
     * and showUserTopics.
     */
    @Override
    public void showTopics(List<CircleHomeBean> list, boolean isAddNewDatas) {
    }

    @Override
    public void showUnknownError(String msg) {
    }

    @Override
    public void showRefreshFailed(String msg) {
    }

    @Override
    public void showRefreshError(String msg) {
    }

    @Override
    public void showTagInfo(CircleHomeBean.TagList bean) {
    }

    @Override
    public void showTagError(String msg) {
    }
}
