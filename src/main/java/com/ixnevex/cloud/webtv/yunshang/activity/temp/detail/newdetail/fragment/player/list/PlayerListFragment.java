/*
 * Shows an activity's players in a two-column grid under a header of totals, and supports
 * load-more, sort toggling, search and live vote counts. isHideTop picks the paging mode: with the
 * header hidden, it pages by a cursor (the id of the last loaded player, always descending);
 * otherwise it pages by page number with a toggleable order. playerList is what the adapter shows,
 * while allPlayers accumulates every loaded player, so a search can replace playerList and
 * clearing the search copies allPlayers back. Votes arrive from the adapter's presenter or from
 * "updatePlayerList" events, and both paths end in addVoteCount. Tapping a player opens
 * PlayerDetailActivity and blocks further taps until it returns result 555.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.ActivityBaseFragment;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.detail.PlayerDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;
import com.ixnevex.cloud.webtv.yunshang.entity.event.PlayerMessageEvent;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogger;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class PlayerListFragment extends ActivityBaseFragment implements PlayerListContract.PlayerListView {

    private int sumVote;
    private int sumPlayer;
    private int voteStatus;
    private int actStatus;
    private int actId;
    private long pageViews;
    private boolean isHideTop;
    /**
     * These are the sort codes passed to the presenter. Cursor mode always sends SORT_DESC.
     */
    private static final String SORT_ASC = "1";
    private static final String SORT_DESC = "2";
    private String sortOrder = SORT_ASC;
    /**
     * pageNo is the 1-based page to request next in page mode. showPlayers increments it after
     * every response.
     */
    private int pageNo = 1;
    /**
     * Stops a second detail screen from opening. It is set false on tap and set true again only
     * when request 888 returns result 555.
     */
    private boolean clickEnabled = true;
    /**
     * playerList backs the grid. allPlayers keeps every loaded player while a search temporarily
     * replaces playerList.
     */
    private List<PlayerVOBean> playerList = new ArrayList<>();
    private List<PlayerVOBean> allPlayers = new ArrayList<>();
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.player_list_loading)
    LoadingLayout mPlayerListLoading;
    @BindView(R.id.player_list_recyle)
    RecyclerView mPlayerListRecyle;
    @BindView(R.id.player_list_refresh)
    SmartRefreshLayout mPlayerListRefresh;
    @BindView(R.id.participant)
    TextView participant;
    @BindView(R.id.votenum)
    TextView votenum;
    @BindView(R.id.amountnum)
    TextView amountnum;
    @BindView(R.id.sortimg)
    ImageView sortimg;
    @BindView(R.id.edit_search)
    EditText edit_search;
    @BindView(R.id.search_clear)
    ImageView search_clear;
    @BindView(R.id.sorttext)
    TextView sorttext;
    private PlayerListPresenter presenter;
    private PlayerCommonAdapter adapter;
    // 上拉加载的游标
    private String cursor;
    // 是否处于搜索结果状态
    private boolean isSearching = false;


    public PlayerListFragment() {
        // Required empty public constructor
    }


    /**
     * Every boxed argument is unboxed into the Bundle, so passing a null for any of them throws
     * NullPointerException. This overload leaves isHideTop unset, and initData then reads it as
     * false.
     */
    public static PlayerListFragment newInstance(int actId, Long pageViews, Integer sumPlayer, Integer sumVote, Integer voteStatus, Integer actStatus) {
        PlayerListFragment fragment = new PlayerListFragment();
        Bundle b = new Bundle();
        b.putInt("actId", actId);
        b.putLong("pageViews", pageViews);
        b.putInt("sumPlayer", sumPlayer);
        b.putInt("sumVote", sumVote);
        b.putInt("voteStatus", voteStatus);
        b.putInt("actStatus", actStatus);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Same as the other overload, plus isHideTop, which hides the totals header and switches
     * loading to cursor paging.
     */
    public static PlayerListFragment newInstance(int actId, Long pageViews, Integer sumPlayer, Integer sumVote, Integer voteStatus, Integer actStatus, boolean isHideTop) {
        PlayerListFragment fragment = new PlayerListFragment();
        Bundle b = new Bundle();
        b.putInt("actId", actId);
        b.putLong("pageViews", pageViews);
        b.putInt("sumPlayer", sumPlayer);
        b.putInt("sumVote", sumVote);
        b.putInt("voteStatus", voteStatus);
        b.putInt("actStatus", actStatus);
        b.putBoolean("isHideTop", isHideTop);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_player_list, container, false);
    }


    @Override
    protected void initData() {
        // Registers for PlayerMessageEvent delivery. onDestroy unregisters, so every registration
        // here must be paired with one destroy.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        actId = getArguments().getInt("actId");
        sumVote = getArguments().getInt("sumVote");
        sumPlayer = getArguments().getInt("sumPlayer");
        voteStatus = getArguments().getInt("voteStatus");
        actStatus = getArguments().getInt("actStatus");
        pageViews = getArguments().getLong("pageViews");
        isHideTop = getArguments().getBoolean("isHideTop", false);
        // setupViews starts the first load through the presenter straight away, so the presenter
        // has to exist before the views are set up.
        presenter = new PlayerListPresenter(this);

    }


    @Override
    protected void initView() {
        setupViews();
    }

    private void setupViews() {

        votenum.setText(String.valueOf(sumVote));
        participant.setText(String.valueOf(sumPlayer));
        amountnum.setText(String.valueOf(pageViews));
        // A cursor of "0" marks the first chunk: showPlayers replaces both lists instead of
        // appending when it sees "0".
        cursor = "0";
        if (isHideTop) {
            topLayout.setVisibility(View.GONE);
            presenter.loadPlayersByCursor("" + actId, cursor, SORT_DESC);
        } else {
            topLayout.setVisibility(View.VISIBLE);
            presenter.loadPlayers("" + actId, "" + pageNo, sortOrder);
        }

        mPlayerListLoading.setStatus(LoadingLayout.Loading);
        mPlayerListRefresh.b(true);
        mPlayerListRefresh.c(false);
        mPlayerListRefresh.q(true);
        mPlayerListRefresh.a(new ClassicsFooter(getContext()));
        // Load-more reuses the current cursor or pageNo, which showPlayers already advanced past
        // the previous response.
        mPlayerListRefresh.a(new com.scwang.smartrefresh.layout.b.b() {
            @Override
            public void a(j refreshlayout) {

                if (isHideTop) {
                    presenter.loadPlayersByCursor("" + actId, cursor, SORT_DESC);
                } else {
                    presenter.loadPlayers("" + actId, "" + pageNo, sortOrder);
                }
            }
        });

        // Two columns, with orientation 1 meaning vertical.
        mPlayerListRecyle.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
        adapter = new PlayerCommonAdapter(getActivity(), R.layout.item_act_player, playerList, actId, presenter, voteStatus, actStatus);
        mPlayerListRecyle.setAdapter(adapter);
        // Retry resets both pageNo and cursor, so the response replaces the lists instead of
        // appending to them.
        mPlayerListLoading.a(new LoadingLayout.c() {
            @Override
            public void a(View v) {
                mPlayerListLoading.setStatus(LoadingLayout.Loading);
                pageNo = 1;
                cursor = "0";
                if (isHideTop) {
                    presenter.loadPlayersByCursor("" + actId, cursor, SORT_DESC);
                } else {
                    presenter.loadPlayers("" + actId, "" + pageNo, sortOrder);
                }

            }
        });
        // Reads the tapped item from the adapter's list and passes its ids, the cover size and the
        // image URL. It uses a shared-element transition on player_avatar named "applyImg".
        // clickEnabled is cleared before launching so a double tap opens only one screen.
        adapter.a(new MultiItemTypeAdapter.a() {
            @Override
            public void a(View view, RecyclerView.ViewHolder holder, int position) {
                if (clickEnabled) {
                    clickEnabled = false;
                    int id = adapter.g().get(position).getPlayer().getId();
                    Bundle b = new Bundle();
                    b.putInt("playerId", id);
                    b.putInt("actId", actId);
                    b.putInt("voteStatus", voteStatus);
                    b.putInt("actStatus", actStatus);
                    b.putInt("width", adapter.g().get(position).getApplyCoverWidth());
                    b.putInt("height", adapter.g().get(position).getApplyCoverHeight());
                    b.putString("applyImage", "" + adapter.g().get(position).getPlayer().getApplyUrl());
                    Intent intent = new Intent(getActivity(), PlayerDetailActivity.class);
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view.findViewById(R.id.player_avatar), "applyImg");
                    intent.putExtras(b);
                    // 888 is matched in onActivityResult, and taps are enabled again only on
                    // result 555.
                    startActivityForResult(intent, 888, options.toBundle());
                }

            }

            @Override
            public boolean b(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        edit_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Keeps the window from resizing when the keyboard opens for the search field.
                    getActivity().getWindow()
                            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                }
            }
        });
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field, whether by typing or by the clear button, restores the full
                // list, and any text shows the clear button. The search itself runs only when the
                // search button is pressed.
                if (TextUtils.isEmpty(edit_search.getText().toString())) {

                    restoreList();

                } else {
                    search_clear.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 888 && resultCode == 555) {
            clickEnabled = true;
        }
    }

    @OnClick({R.id.sortimg, R.id.sorttext, R.id.search, R.id.search_clear})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.search:
                // Drops in-flight requests tagged with the app context, such as a pending page
                // load, before the search starts.
                OkHttpUtils.getInstance().cancelTag(ContextHolder.getOrCreateInstance().getContext());
                String searchStr = edit_search.getText().toString();
                // A blank query does nothing. The sort controls are hidden during a search because
                // toggleSort reloads the paged list.
                if (!TextUtils.isEmpty(searchStr)) {
                    mPlayerListLoading.setStatus(LoadingLayout.Loading);
                    presenter.searchPlayers("" + actId, searchStr);
                    sorttext.setVisibility(View.GONE);
                    sortimg.setVisibility(View.GONE);
                    isSearching = true;

                }
                break;
            case R.id.search_clear:
                edit_search.setText("");
                restoreList();
                break;
            case R.id.sortimg:
                toggleSort();
                break;
            case R.id.sorttext:
                toggleSort();
                break;
        }
    }

    // 恢复显示列表
    private void restoreList() {
        // This runs on every empty-text change, but it only cancels requests and copies allPlayers
        // back when a search is active. The b(true) call undoes the b(false) that showSearchResult
        // applies.
        search_clear.setVisibility(View.GONE);
        sorttext.setVisibility(View.VISIBLE);
        sortimg.setVisibility(View.VISIBLE);

        if (isSearching) {
            isSearching = false;
            OkHttpUtils.getInstance().cancelTag(ContextHolder.getOrCreateInstance().getContext());
            mPlayerListRefresh.b(true);
            // If nothing was loaded before the search, the empty state is shown instead of an
            // empty grid.
            if (allPlayers.isEmpty()) {
                showEmpty();
            } else {
                playerList.clear();
                playerList.addAll(allPlayers);
                adapter.notifyDataSetChanged();
                mPlayerListLoading.setStatus(LoadingLayout.Success);
            }
        }
    }

    /**
     * Flipping the order always restarts at page 1 through loadPlayers, so showPlayers replaces
     * the lists rather than appending.
     */
    private void toggleSort() {
        mPlayerListLoading.setStatus(LoadingLayout.Loading);
        if (sortOrder.equals(SORT_ASC)) {
            sortOrder = SORT_DESC;
            sortimg.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.active_activeplayer_sorting_icon_min));
        } else {
            sortimg.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.active_activeplayer_sorting_icon_max));
            sortOrder = SORT_ASC;
        }
        pageNo = 1;
        presenter.loadPlayers("" + actId, "" + pageNo, sortOrder);
    }


    // <--------------------------接口回调------------------------->

    @Override
    public void showError(String errorMsg) {
        // Shows a full-screen error with a retry action. The retry listener reloads from the first
        // page or cursor.
        mPlayerListRefresh.h();
        mPlayerListLoading.b(errorMsg);
        mPlayerListLoading.d("点击重试");
        mPlayerListLoading.b(R.drawable.error_content);
        mPlayerListLoading.setStatus(LoadingLayout.Error);
    }

    @Override
    public void showPlayers(List<PlayerVOBean> players) {
        mPlayerListRefresh.h();
        mPlayerListLoading.setStatus(LoadingLayout.Success);
        // In cursor mode, a null or empty batch leaves both the lists and the cursor untouched.
        // Otherwise the cursor becomes the last player's id: a batch ending with id 57 makes the
        // next request use cursor "57".
        if (isHideTop) {
            if (null != players && players.size() > 0) {
                if (cursor.equals("0")) {
                    allPlayers.clear();
                    allPlayers.addAll(players);
                    playerList.clear();
                    playerList.addAll(players);
                } else {
                    allPlayers.addAll(players);
                    playerList.addAll(players);
                }
                cursor = players.get(players.size() - 1).getPlayer().getId() + "";
            }
        } else {
            // In page mode, page 1 replaces the lists and later pages append. pageNo advances even
            // on an empty batch, and players must not be null here, since addAll(null) throws.
            if (pageNo == 1) {
                allPlayers.clear();
                allPlayers.addAll(players);
                playerList.clear();
                playerList.addAll(players);
            } else {
                allPlayers.addAll(players);
                playerList.addAll(players);
            }
            ++pageNo;
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void showEmpty() {
        mPlayerListLoading.b("暂无内容");
        mPlayerListLoading.d("点击重试");
        mPlayerListLoading.b(R.drawable.error_content);
        mPlayerListLoading.setStatus(LoadingLayout.Error);
    }

    @Override
    public void showVoteError(String errorMsg) {
        es.dmoral.toasty.Toasty.a(getActivity(), errorMsg).show();
        // The adapter's vote state is cleared after a failure, the same as after a success.
        adapter.resetVoteState();
    }

    @Override
    public void onVoteSuccess() {
        // Updates the counts, then posts "updateAct" with the voted player's id for other
        // subscribers. This fragment's own handler ignores that message, so the vote is not
        // counted twice.
        ActionLogger.getInstance().logAction("activityVote");
        addVoteCount(adapter.getVotePlayerId());
        adapter.resetVoteState();
        es.dmoral.toasty.Toasty.a(getActivity(), "投票成功").show();
        org.greenrobot.eventbus.EventBus.getDefault().post(new PlayerMessageEvent("updateAct", adapter.getVotePlayerId()));
    }

    /**
     * Outside a search, playerList and allPlayers hold the same PlayerVOBean objects, so one
     * increment updates both. Search results are separate objects, so during a search the matching
     * entry in allPlayers is bumped as well. The header total rises by one even when no player
     * matches.
     */
    private void addVoteCount(Integer id) {
        for (int i = 0; i < playerList.size(); i++) {
            // Matching uses Integer.equals, so a null id matches nothing.
            if (playerList.get(i).getPlayer().getId().equals(id)) {
                playerList.get(i).setVoteNumber(playerList.get(i).getVoteNumber() + 1);
                adapter.notifyItemChanged(i);
                break;
            }

        }
        if (isSearching) {
            for (int i = 0; i < allPlayers.size(); i++) {
                if (allPlayers.get(i).getPlayer().getId().equals(id)) {
                    allPlayers.get(i).setVoteNumber(allPlayers.get(i).getVoteNumber() + 1);
                    break;
                }
            }
        }
        sumVote = sumVote + 1;
        votenum.setText(String.valueOf(sumVote));
    }

    /**
     * Delivered on the main thread because it updates views. Only "updatePlayerList" changes
     * counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(PlayerMessageEvent event) {
        if ("updatePlayerList".equals(event.getMessage())) {
            addVoteCount(event.getPlayerId());
        }
    }


    /**
     * Keeps the current list and only ends the refresh and shows a toast, which fits an empty
     * later page.
     */
    @Override
    public void showNoData() {
        mPlayerListLoading.setStatus(LoadingLayout.Success);
        mPlayerListRefresh.h();
        es.dmoral.toasty.Toasty.a(getContext(), getString(R.string.no_data)).show();
    }

    /**
     * Uses the Empty status with its own message, and turns off load-more with b(false).
     */
    @Override
    public void showLoadFailed(String errorMsg) {

        mPlayerListLoading.a(errorMsg);
        mPlayerListLoading.a(R.drawable.error_content);
        mPlayerListLoading.setStatus(LoadingLayout.Empty);
        mPlayerListRefresh.b(false);
    }

    /**
     * Replaces only playerList and leaves allPlayers for restoreList. The b(false) call is
     * reversed when the list is restored.
     */
    @Override
    public void showSearchResult(List<PlayerVOBean> players) {
        mPlayerListRefresh.h();
        mPlayerListLoading.setStatus(LoadingLayout.Success);
        playerList.clear();
        playerList.addAll(players);
        adapter.notifyDataSetChanged();
        mPlayerListRefresh.b(false);
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onInvisible() {
    }

    /**
     * Unregisters the subscriber registered in initData.
     */
    @Override
    public void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
