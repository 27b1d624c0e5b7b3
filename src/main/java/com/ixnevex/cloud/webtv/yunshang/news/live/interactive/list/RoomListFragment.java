/*
 * Shows the list of interactive rooms in a fragment that loads lazily. Setup runs once per
 * instance, and only after the view exists and the fragment is visible to the user, whichever
 * happens last. It configures the header and RecyclerView, then asks the presenter to fetch rooms.
 * The presenter calls back into showRooms or showError, which refill the shared roomList that both
 * the adapter and the tap handler read. Tapping a row opens the room route with that room's id.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.interactive.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.RoomBean;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RoomListFragment extends BaseFragment implements RoomListContract.RoomListView {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.roomlist_recycleview)
    RecyclerView roomlistRecycleview;
    /**
     * Backing list shared by the adapter and the click handler; it is refilled in place, so the
     * adapter keeps the same list instance.
     */
    private List<RoomBean> roomList = new ArrayList<>();
    private boolean hideBackButton;
    private String title;
    /**
     * viewCreated and dataLoaded gate tryLoadData, so setup runs only after views are bound and
     * only once.
     */
    private boolean viewCreated;
    private boolean dataLoaded;
    private View rootView;
    private RoomListPresenterImpl presenter;

    public void setHideBackButton(boolean hideBackButton) {
        this.hideBackButton = hideBackButton;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused, so when the fragment's view is recreated, binding,
        // presenter creation and the load attempt are not repeated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_room_list, null);
            ButterKnife.bind(this, rootView);
            viewCreated = true;
            presenter = new RoomListPresenterImpl(this);
            // May do nothing if the fragment is not yet visible; setUserVisibleHint repeats the
            // attempt later.
            tryLoadData();
        }
        return rootView;
    }

    public static RoomListFragment newInstance(String title, boolean hideBackButton) {
        RoomListFragment fragment = new RoomListFragment();
        fragment.setTitle(title);
        fragment.setHideBackButton(hideBackButton);
        return fragment;
    }

    public void tryLoadData() {
        // All three checks are needed: visibility avoids loading hidden pages, viewCreated ensures
        // bound views, and dataLoaded stops a second setup, for example when the user switches
        // away and back.
        if (getUserVisibleHint() && viewCreated && !dataLoaded) {
            loadData();
        }
    }

    private void loadData() {
        // Set before the views are set up, so any later tryLoadData call returns early.
        dataLoaded = true;
        initViews();
        // Must follow initViews, because it uses the adapter that initViews creates; calling it
        // first would find the adapter still null.
        bindListeners();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible triggers loading; becoming hidden does nothing.
        if (isVisibleToUser) {
            tryLoadData();
        }
    }

    private void initViews() {
        if (hideBackButton) {
            backBtn.setVisibility(View.INVISIBLE);
        } else {
            backBtn.setVisibility(View.VISIBLE);
        }
        // The loading state stays until showRooms or showError replaces it.
        loadMask.setStatus(LoadingLayout.Loading);
        mTitle.setText(title);

        roomlistRecycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        roomlistRecycleview.addItemDecoration(new RecycleViewDivider(getContext(), 0, 5, android.support.v4.content.ContextCompat.getColor(getContext(), R.color.white)));
        // The adapter wraps roomList itself, so the in-place edits in showRooms appear after
        // notifyDataSetChanged.
        roomlistRecycleview.setAdapter(adapter = new CommonAdapter<RoomBean>(getContext(), R.layout.item_teletext_list, roomList) {
            @Override
            protected void convert(ViewHolder holder, RoomBean roomBean, int position) {
                holder.setText(R.id.item_live_title, roomBean.getRoomName());
                // Participant count comes from getClick, followed by a fixed suffix.
                holder.setText(R.id.item_live_friends, roomBean.getClick() + "人参与");
                ImageView logoView = holder.getView(R.id.item_live_logo);
                ImageView tagTypeView = holder.getView(R.id.item_live_tagtype);
                // Every row uses the same type icon, whatever the room.
                tagTypeView.setImageResource(R.drawable.icon_lives_hulive);
                holder.b(R.id.live_status, false);
                // Loads the cover through the application context and falls back to a default
                // drawable if loading fails.
                Glide.with(getContext().getApplicationContext()).load(roomBean.getRoomCover()).apply(new RequestOptions().error(R.drawable.cover_large_default)).into(logoView);
            }
        });

        // The fetch starts only after the adapter is set, because the result callback notifies
        // that adapter.
        presenter.loadRooms();
    }

    /**
     * Assigned inside initViews, so it is null until the first load; bindListeners and showRooms
     * rely on that load having run.
     */
    private CommonAdapter<RoomBean> adapter;

    private void bindListeners() {

        // Retry from the error state re-requests rooms through the same presenter path as the
        // first load.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                loadMask.d("加载中...");
                presenter.loadRooms();
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Position indexes roomList directly, because this adapter has no header rows.
                Router.build("room_act").with("roomId", roomList.get(position).getRoomId()).go(RoomListFragment.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        // Closes the hosting activity rather than leaving only this fragment.
        getActivity().finish();
    }

    @Override
    public void showRooms(List<RoomBean> rooms) {
        // Marks the load as successful before refilling the list.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.d("点击重试~");
        // Clearing before adding replaces the old contents, so a retry never duplicates rows; an
        // empty result leaves an empty list.
        roomList.clear();
        roomList.addAll(rooms);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        // Switches to the error state, from which the reload listener can retry.
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.b("获取失败！");
        loadMask.d("点击重试~");
    }
}
