/*
 * Shows a combined live page: a header grid of at most four traditional channels above one list
 * that mixes tag entries with live-news and interactive entries. As in the room list, setup is
 * lazy and runs once, after the view exists and the fragment becomes visible. initViews builds
 * both adapters and starts the fetch, and bindListeners then attaches the tap, retry, more and
 * pull-to-refresh handlers. showContent rebuilds traditionalList and liveList in place from the
 * three lists in the reply, and taps look entries up in those same lists to pick a route.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.LiveRoomBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewLiveListBean;
import com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist.adapter.InteractiveLiveDelegate;
import com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist.adapter.LiveNewsDelegate;
import com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist.adapter.TagLiveDelegate;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogger;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glide.DpRoundedCornersTransform;
import com.ixnevex.cloud.webtv.yunshang.view.GridDividerItemDecoration;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * 新直播
 */

public class NewLiveListFragment extends BaseFragment implements NewLiveListContract.NewLiveListView {

    /**
     * Assigned from the inflated header in initViews, not by view binding, so it is null until the
     * first load.
     */
    TextView moreButton;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    /**
     * Header title row, hidden by showContent when the reply has no programs.
     */
    private RelativeLayout traditionalTitleLayout;
    /**
     * Data for the header grid, capped at four entries by showContent.
     */
    private List<LiveRoomBean> traditionalList = new ArrayList<>();
    private CommonAdapter<LiveRoomBean> traditionalAdapter;
    /**
     * Flat list for the main adapter: each non-empty section starts with a tag entry followed by
     * its items, for example tag 1 with up to four live-news items, then tag 2 with up to four
     * live items.
     */
    private List<LiveRoomBean> liveList = new ArrayList<>();
    /**
     * Chooses a row layout for each entry through the three delegates added in initViews.
     */
    private MultiItemTypeAdapter<LiveRoomBean> mainAdapter;
    /**
     * Holds mainAdapter together with the traditional header view; this wrapper, not mainAdapter,
     * is set on the RecyclerView.
     */
    private HeaderAndFooterWrapper headerWrapper;
    private NewLiveListPresenterImpl presenter;

    private boolean hideBackButton;
    private String title;
    private boolean viewCreated;
    private boolean dataLoaded;
    private View rootView;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.newlive_recycleview)
    RecyclerView newliveRecycleview;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;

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
        // The view is inflated and bound once and then reused, so presenter creation and the load
        // attempt happen only for the first view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_newlive_list, null);
            ButterKnife.bind(this, rootView);
            viewCreated = true;
            presenter = new NewLiveListPresenterImpl(this);
            // Does nothing until the fragment is also visible; setUserVisibleHint repeats the
            // attempt.
            tryLoadData();
        }
        return rootView;
    }

    public static NewLiveListFragment newInstance(String title, boolean hideBackButton) {
        NewLiveListFragment fragment = new NewLiveListFragment();
        fragment.setTitle(title);
        fragment.setHideBackButton(hideBackButton);
        return fragment;
    }

    /**
     * Creates the fragment without calling setTitle or setHideBackButton, so title stays null and
     * the back button stays visible.
     */
    public static NewLiveListFragment newInstance() {
        return new NewLiveListFragment();
    }

    public void tryLoadData() {
        // Setup needs a visible fragment and bound views, and dataLoaded keeps a later visibility
        // change from rebuilding the adapters and fetching again.
        if (getUserVisibleHint() && viewCreated && !dataLoaded) {
            loadData();
        }
    }

    private void loadData() {
        // Set before setup, so any later tryLoadData call returns early.
        dataLoaded = true;
        initViews();
        // Must follow initViews, because it uses mainAdapter, traditionalAdapter and moreButton,
        // which initViews creates; reversing the order would find them null.
        bindListeners();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible can start loading; hiding the fragment does nothing.
        if (isVisibleToUser) {
            tryLoadData();

        }
    }

    /**
     * The annotation covers the header below, which is inflated without a parent.
     */
    @SuppressLint("InflateParams")
    private void initViews() {
        if (hideBackButton) {
            backBtn.setVisibility(View.INVISIBLE);
        } else {
            backBtn.setVisibility(View.VISIBLE);
        }

        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        refreshLayout.b(false);
        // The loading mask stays until showContent or showError sets another state.
        loadMask.setStatus(LoadingLayout.Loading);

        // An empty title hides the whole title bar rather than showing a blank title.
        if (StringUtils.isEmpty(title)) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            mTitle.setText(title);
        }

        // The adapter keeps liveList itself, so showContent's in-place edits appear once the
        // wrapper is notified.
        mainAdapter = new MultiItemTypeAdapter<>(getContext(),liveList);
        // The three delegates share the mixed entries of liveList, including the tag entries that
        // showContent inserts, among their row layouts.
        mainAdapter.addItemViewDelegate(new InteractiveLiveDelegate(getContext()));
        mainAdapter.addItemViewDelegate(new LiveNewsDelegate(getContext()));
        mainAdapter.addItemViewDelegate(new TagLiveDelegate(getContext()));

        headerWrapper = new HeaderAndFooterWrapper(mainAdapter);
        // The header holds its own grid, title row and more button, all looked up here rather than
        // bound by ButterKnife, because they live outside the fragment layout.
        View traditionalView = LayoutInflater.from(getContext()).inflate(R.layout.header_traditional_item, null);
        RecyclerView traditionalRecycleView = traditionalView.findViewById(R.id.traditional_live_recycleview);
        traditionalTitleLayout = traditionalView.findViewById(R.id.traditional_live_title);
        moreButton = traditionalView.findViewById(R.id.traditional_live_more);

        // Two-column grid, so the four-item cap fills at most two rows.
        traditionalRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        traditionalRecycleView.addItemDecoration(new GridDividerItemDecoration(20, getResources().getColor(R.color.global_background)));
        // The grid adapter wraps traditionalList directly, so showContent refills it in place.
        traditionalRecycleView.setAdapter(traditionalAdapter = new CommonAdapter<LiveRoomBean>(getContext(),R.layout.item_newlive_traditional,traditionalList) {
            @Override
            protected void convert(ViewHolder holder, LiveRoomBean liveRoomBean, int position) {
                //增加直播通道标题
                holder.setText(R.id.title, liveRoomBean.getTitle());
                // An empty hit count shows as zero participants instead of a missing number.
                if(!StringUtils.isEmpty(liveRoomBean.getHitcount())) {
                    holder.setText(R.id.person_num, liveRoomBean.getHitcount() + "人参与");
                }else {
                    holder.setText(R.id.person_num, "0人参与");
                }
                ImageView faceView = holder.getView(R.id.cover);
                // Loads the logo through DpRoundedCornersTransform with 4 and falls back to a
                // default drawable on error.
                Glide.with(getContext().getApplicationContext()).load(liveRoomBean.getLogo()).apply(new RequestOptions().error(R.drawable.cover_normal_default).transform(new DpRoundedCornersTransform(4))).into(faceView);

            }
        });

        // traditionalView is passed to the wrapper before the wrapper becomes the list's adapter.
        headerWrapper.a(traditionalView);
        newliveRecycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        newliveRecycleview.addItemDecoration(new RecycleViewDivider(getContext(), 0, 5, android.support.v4.content.ContextCompat.getColor(getContext(), R.color.white)));
        // The list starts empty; its data arrives later through showContent, which notifies this
        // wrapper.
        newliveRecycleview.setAdapter(headerWrapper);
        //刷新数据
        presenter.loadLiveList();
    }

    private void bindListeners() {

        // Routes by the entry's livetype; any livetype other than liveNews or interactive falls to
        // the default branch and does nothing.
        mainAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder v, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder v, int position) {
                // position is offset by one for the traditional live header
                switch (liveList.get(position-1).getLivetype()) {
                    case "liveNews"://新闻视频直播
                        //这一行用来增加专题统计
                        ActionLogger.getInstance().logScene("flowScene", "home", "teletextDetail");
                        // The teletext video route opens only on Lollipop and later; older systems
                        // get a toast instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                            // The room id is turned into a string for this route, while the
                            // interactive route below passes it unchanged.
                            Router.build("teletext_video")
                                    .with("id", liveList.get(position-1).getRoomId()+"")
                                    .go(NewLiveListFragment.this);

                        }else {

                            Toasty.a(getContext(),"此功能暂时不支持在当前手机系统版本上使用！").show();
                        }
                        break;
                    case "interactive"://互动直播
                        Router.build("room_act")
                                .with("roomId", liveList.get(position-1).getRoomId())
                                .go(NewLiveListFragment.this);
                        break;
                    default:
                        break;
                }
            }
        });

        // Grid positions index traditionalList directly, because the grid has no header.
        traditionalAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Type "1" opens the video route; every other type, null included, goes to the
                // radio route.
                if ("1".equals(traditionalList.get(position).getType())) {
                    //视频直播
                    Router.build("live_video")
                            .with("id", traditionalList.get(position).getRoomId() + "")
                            .go(NewLiveListFragment.this);
                } else {
                    //电台
                    Router.build("live_radio")
                            .with("id", traditionalList.get(position).getRoomId() + "")
                            .go(NewLiveListFragment.this);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Retry from the error mask fetches again through the same presenter path as the first
        // load.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                loadMask.d("加载中...");
                presenter.loadLiveList();
            }
        });
        // Opens the mix_live route with a fixed title; showContent shows this button only when the
        // reply has more than four programs.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.build("mix_live").with("title", "传统直播").go(NewLiveListFragment.this);
            }
        });

        // Pull-to-refresh reuses the same fetch, and the result replaces both lists in
        // showContent.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadLiveList();
            }
        });

    }

    @OnClick({R.id.back_btn})
    public void onViewClicked(View view) {
        // The id check matches the single view bound by the annotation and finishes the hosting
        // activity.
        if (view.getId() == R.id.back_btn) {
            getActivity().finish();
        }
    }


    @Override
    public void showContent(NewLiveListBean liveBeanList) {
        // Stops the refresh animation on success. showError stops it on the error path.
        refreshLayout.g();
        // Both lists are cleared first, so a refresh replaces rather than appends, and sections
        // missing from the reply disappear.
        traditionalList.clear();
        liveList.clear();

        loadMask.setStatus(LoadingLayout.Success);
        loadMask.d("点击重试~");
        // A null or empty program list hides the header title row, and the grid is left empty.
        if (liveBeanList.getProgramList()!=null && liveBeanList.getProgramList().size()>0) {
            traditionalTitleLayout.setVisibility(View.VISIBLE);
            // With more than four programs, only the first four are shown and the more button
            // appears; for example, 6 programs give 4 grid cells. With four or fewer, all are
            // shown and the button is hidden.
            if(liveBeanList.getProgramList().size()>4){
                moreButton.setVisibility(View.VISIBLE);
                for (int i = 0; i <4; i++) {
                    traditionalList.add(liveBeanList.getProgramList().get(i));
                }
            }else {
                moreButton.setVisibility(View.GONE);
                traditionalList.addAll(liveBeanList.getProgramList());
            }
        }else{
            traditionalTitleLayout.setVisibility(View.GONE);
        }
        // Notified even when the grid is empty, so cells from a previous load are removed.
        traditionalAdapter.notifyDataSetChanged();
        // Each section gets a leading tag entry whose third argument is true only when the section
        // had more than four items and was cut; for example, 7 live-news items add tag 1 with
        // true, then items 0 to 3.
        if(liveBeanList.getLiveNewsList()!=null && liveBeanList.getLiveNewsList().size()>0){
            if (liveBeanList.getLiveNewsList().size() > 4) {
                liveList.add(new LiveRoomBean("tag", "1", true));
                for (int i = 0; i < 4; i++) {
                    liveList.add(liveBeanList.getLiveNewsList().get(i));
                }
            } else {
                liveList.add(new LiveRoomBean("tag", "1", false));
                liveList.addAll(liveBeanList.getLiveNewsList());
            }
        }
        // The same rule applies to the live list under tag 2, placed after the news section, so
        // with both present liveList holds tag 1, its items, tag 2, its items.
        if(liveBeanList.getLiveList()!=null && liveBeanList.getLiveList().size()>0){
            if (liveBeanList.getLiveList().size() > 4) {
                liveList.add(new LiveRoomBean("tag", "2", true));
                for (int i = 0; i < 4; i++) {
                    liveList.add(liveBeanList.getLiveList().get(i));
                }
            } else {
                liveList.add(new LiveRoomBean("tag", "2", false));
                liveList.addAll(liveBeanList.getLiveList());
            }
        }
        // The wrapper, not mainAdapter, is notified because it is the adapter attached to the
        // RecyclerView.
        headerWrapper.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        // The lists are left as they were; only the mask switches to its error state, from which
        // the reload listener can retry.
        refreshLayout.g();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.b("获取失败！");
        loadMask.d("点击重试~");
    }
}
