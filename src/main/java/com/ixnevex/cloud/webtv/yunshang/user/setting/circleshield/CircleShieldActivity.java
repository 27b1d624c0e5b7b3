/*
 * Lists the users blocked in the circle, one row each with a toggle that unblocks or blocks that
 * user again. onCreate builds the rows over the users list and asks ShieldPresenter for the list;
 * the presenter answers through the ShieldListView callbacks below. A tap on a toggle never flips
 * it directly: the presenter is given the toggle and calls showBlockUser or showUnblockUser, which
 * update both the view and the unblockedUsers set. Rows read that set when they are bound, so a
 * recycled row shows the last known state for its user rather than whatever its view held before.
 */
package com.ixnevex.cloud.webtv.yunshang.user.setting.circleshield;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 圈子屏蔽名单：点开关解除屏蔽或重新屏蔽
 */
@Route(value = "circle_shield", interceptors = "login")
public class CircleShieldActivity extends BaseActivity implements ShieldContract.ShieldListView {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.load_mask)
    LoadingLayout loadingMask;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Backing list of the adapter; showUserList refills it in place, so the adapter keeps seeing
     * the same object and only needs notifyDataSetChanged.
     */
    private final List<CircleHomeBean.User> users = new ArrayList<>();
    /**
     * Usernames unblocked on this screen. Every loaded user starts out blocked, so a row is drawn
     * selected (blocked) unless its name is in here.
     */
    private final Set<String> unblockedUsers = new HashSet<>();
    private CommonAdapter<CircleHomeBean.User> adapter;
    private ShieldPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_list);
        ButterKnife.bind(this);
        title.setText(R.string.shield_title);
        // The presenter must exist before any row is bound, because the click listeners call it.
        presenter = new ShieldPresenter(this);
        adapter = new CommonAdapter<CircleHomeBean.User>(this, R.layout.item_user, users) {
            @Override
            protected void convert(ViewHolder holder, final CircleHomeBean.User user, int position) {
                holder.setText(R.id.user_nick, user.getNickName());
                Glide.with(CircleShieldActivity.this).load(user.getLogo()).apply(new RequestOptions().error(R.drawable.comment_head_default)).into((ImageView) holder.getView(R.id.user_logo));
                final ImageView toggle = holder.getView(R.id.user_toggle);
                // The username is kept on the toggle so the show*User callbacks can update
                // unblockedUsers from the view alone.
                toggle.setTag(user.getUsername());
                toggle.setSelected(!unblockedUsers.contains(user.getUsername()));
                toggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selected means still blocked, so a tap asks to unblock; otherwise it
                        // asks to block again. The selected state changes only in the presenter's
                        // callback, so a failed request leaves the toggle as it was.
                        if (toggle.isSelected()) {
                            presenter.showUnblockedUser(user.getUsername(), toggle);
                        } else {
                            presenter.showBlockedUser(user.getUsername(), toggle);
                        }
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // After an error or an empty result, reload shows the loading state again and repeats the
        // same list request.
        loadingMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                loadingMask.setStatus(LoadingLayout.Loading);
                presenter.loadShields();
            }
        });
        // The adapter is attached before the first request, so an answer that arrives at any time
        // has rows to fill.
        loadingMask.setStatus(LoadingLayout.Loading);
        presenter.loadShields();
    }

    @Override
    public void showUserList(List<CircleHomeBean.User> dataList) {
        users.clear();
        // A null result is treated as no data and ends in the Empty state.
        if (dataList != null) {
            users.addAll(dataList);
        }
        adapter.notifyDataSetChanged();
        if (users.isEmpty()) {
            loadingMask.a(getString(R.string.shield_empty));
            loadingMask.setStatus(LoadingLayout.Empty);
        } else {
            loadingMask.setStatus(LoadingLayout.Success);
        }
    }

    @Override
    public void showBlockError(String error) {
        showError(error);
    }

    @Override
    public void showUnblockError(String error) {
        showError(error);
    }

    /**
     * Block and unblock failures both switch the whole mask to Error and cover the list; the
     * reload listener then fetches the list again instead of retrying the toggle.
     */
    private void showError(String error) {
        loadingMask.b(error);
        loadingMask.setStatus(LoadingLayout.Error);
    }

    @Override
    public void showBlockUser(String circleUserId, ImageView circleShieldImg) {
        // getTag returns Object, which remove accepts as it is; add below needs the cast to
        // String.
        unblockedUsers.remove(circleShieldImg.getTag());
        circleShieldImg.setSelected(true);
        Toasty.a(this, circleUserId).show();
    }

    @Override
    public void showUnblockUser(String circleUserId, ImageView circleShieldImg) {
        unblockedUsers.add((String) circleShieldImg.getTag());
        circleShieldImg.setSelected(false);
        Toasty.a(this, circleUserId).show();
    }

    @Override
    public void showSuccess(String message) {
        Toasty.a(this, message).show();
    }

    @Override
    public void showWarning(String message) {
        Toasty.a(this, message).show();
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
