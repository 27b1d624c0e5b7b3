/*
 * Shows the fans list (type 0) or the follows list (type 1) and lets each row be followed or
 * unfollowed. load puts the mask into its loading state and asks UserListPresenter for the list
 * that the type argument selects. showUsers or showError then settle the mask. A row's toggle is
 * selected when that user is a friend. Clicking it asks the presenter to flip the state, passing
 * the toggle and the row position, and the success callbacks update both the bean and the toggle.
 */
package com.ixnevex.cloud.webtv.yunshang.user.userlist.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝（type 0）或关注（type 1）列表，开关关注或取消关注
 */
public class UserListFragment extends BaseFragment implements UserListContract.View2 {
    @BindView(R.id.load_mask)
    LoadingLayout loadingMask;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The adapter holds this same list, so it is changed in place and never replaced.
     */
    private final List<CircleHomeBean.User> users = new ArrayList<>();
    private CommonAdapter<CircleHomeBean.User> adapter;
    private UserListPresenter presenter;

    /**
     * type is read from the arguments in load, and any value other than 0 loads the follows list.
     */
    public static UserListFragment newInstance(int type) {
        UserListFragment fragment = new UserListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_list, container, false);
        ButterKnife.bind(this, view);
        presenter = new UserListPresenter(this);
        adapter = new CommonAdapter<CircleHomeBean.User>(getContext(), R.layout.item_user, users) {
            @Override
            protected void convert(ViewHolder holder, final CircleHomeBean.User user, final int position) {
                holder.setText(R.id.user_nick, user.getNickName());
                Glide.with(getContext()).load(user.getLogo()).apply(new RequestOptions().error(R.drawable.comment_head_default)).into((ImageView) holder.getView(R.id.user_logo));
                final ImageView toggle = holder.getView(R.id.user_toggle);
                // The selected state is set from isFriend each time the row is bound, so recycled
                // views show the right state.
                toggle.setSelected(user.isFriend());
                toggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The toggle's current state picks the action. It only changes when a
                        // success callback arrives, so a failed request leaves it as it was.
                        if (toggle.isSelected()) {
                            presenter.unfollowUser(user.getUsername(), toggle, position);
                        } else {
                            presenter.followUser(user.getUsername(), toggle, position);
                        }
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        loadingMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                load();
            }
        });
        // Loads as soon as the view is created, and the reload listener runs the same load again.
        load();
        return view;
    }

    private void load() {
        loadingMask.setStatus(LoadingLayout.Loading);
        if (getArguments().getInt("type") == 0) {
            presenter.loadFansList();
        } else {
            presenter.loadFollowList();
        }
    }

    @Override
    public void showUsers(List<CircleHomeBean.User> users) {
        // The old rows are dropped first, so a reload replaces the list, and a null list counts as
        // empty.
        this.users.clear();
        if (users != null) {
            this.users.addAll(users);
        }
        adapter.notifyDataSetChanged();
        // An empty or null result switches the mask to its Empty state instead of Success.
        if (this.users.isEmpty()) {
            loadingMask.a(getString(R.string.user_list_empty));
            loadingMask.setStatus(LoadingLayout.Empty);
        } else {
            loadingMask.setStatus(LoadingLayout.Success);
        }
    }

    @Override
    public void showError(String message) {
        loadingMask.b(message);
        loadingMask.setStatus(LoadingLayout.Error);
    }

    /**
     * Network failures are shown the same way as other errors.
     */
    @Override
    public void showNetworkError(String message) {
        showError(message);
    }

    @Override
    public void onFollowSuccess(String targetUser, ImageView tag, int type) {
        // type here is the row position passed in when the click was made, used as an index into
        // users.
        users.get(type).setFriend(true);
        tag.setSelected(true);
    }

    @Override
    public void onUnfollowSuccess(String targetUser, ImageView tag, int type) {
        users.get(type).setFriend(false);
        tag.setSelected(false);
    }

    @Override
    public void onFollowFailed(String message) {
        Toasty.a(getContext(), message).show();
    }

    @Override
    public void onUnfollowFailed(String message) {
        Toasty.a(getContext(), message).show();
    }
}
