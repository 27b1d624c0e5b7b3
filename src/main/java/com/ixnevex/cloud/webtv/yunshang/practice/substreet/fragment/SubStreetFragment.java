/*
 * Shows a paged, pull-to-refresh list of street entries for one institution id and type, and loads
 * nothing until the fragment's view exists and the fragment is visible. Whichever of onCreateView
 * or setUserVisibleHint first finds both conditions runs startLoad once. startLoad builds the
 * adapter, sends the page 1 request through the presenter and wires the listeners. Reload, refresh
 * and load-more all call presenter.loadList with the shared page counter. The presenter answers
 * through showList or showError, whose moreClick flag decides whether results replace or extend
 * items. Rows and the detail route both change behaviour when instId is "604".
 */
package com.ixnevex.cloud.webtv.yunshang.practice.substreet.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeListBean;
import com.ixnevex.cloud.webtv.yunshang.utils.SpanUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NetworkUtils;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SubStreetFragment extends BaseFragment implements SubStreetContract.SubStreetView {

    /**
     * Both values must be set before loading starts and must be non-null, since row binding calls
     * instId.equals and type.equals.
     */
    private String instId;
    private String type;

    public void setInstId(String instId) {
        this.instId = instId;
    }

    public void setType(String type) {
        this.type = type;
    }

    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private View rootView;
    /**
     * Set before any view setup in startLoad, so the lazy load runs at most once per fragment
     * instance even though two callbacks check it.
     */
    private boolean loadStarted;
    /**
     * Stays true after the first inflation because rootView is cached, so later visibility changes
     * see the view as ready.
     */
    private boolean viewCreated;
    private List<PracticeListBean> items = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * Next page number to request. It starts at 1, rises by one after each successful result, and
     * returns to 1 on reload or refresh. Errors leave it unchanged, so a retry asks for the same
     * page.
     */
    private int page = 1;
    private SubStreetPresenter presenter;

    @Override
    @SuppressLint("InflateParams")
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached and returned on later calls, so binding, presenter creation
        // and the lazy-load check happen only once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_substreet, null);
            ButterKnife.bind(this, rootView);
            viewCreated = true;
            presenter = new SubStreetPresenter(this);
            loadIfVisible();
        }
        return rootView;
    }

    /**
     * Sets both values through the setters; loading begins once the view is created and the
     * fragment is visible.
     */
    public static SubStreetFragment newInstance(String instId, String type) {
        SubStreetFragment fragment = new SubStreetFragment();
        fragment.setInstId(instId);
        fragment.setType(type);
        return fragment;
    }

    // Lazy load: runs once, after the view exists and the page is visible
    public void loadIfVisible() {
        // setUserVisibleHint may arrive before onCreateView, while viewCreated is still false; in
        // that case onCreateView repeats this check. getUserVisibleHint defaults to true outside a
        // pager, so such a fragment loads on first inflation.
        if (getUserVisibleHint() && viewCreated && !loadStarted) {
            startLoad();
        }
    }

    private void startLoad() {
        loadStarted = true;
        initViews();
        // Listeners must come after initViews because the item click listener is set on the
        // adapter that initViews creates.
        setListeners();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only a change to visible can start the load; becoming hidden does nothing here.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            loadIfVisible();
        }
    }

    private void initViews() {

        loadMask.setStatus(LoadingLayout.Loading);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.b(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);

        adapter = new CommonAdapter<PracticeListBean>(getContext(), R.layout.item_practice_street_list, items) {
            @Override
            protected void convert(ViewHolder holder, PracticeListBean listBean, int position) {

                RoundedImageView cover = (RoundedImageView) holder.c(R.id.cover);
                // Glide gets the application context, so the request is not tied to this
                // fragment's lifecycle. The default cover serves as both placeholder and error
                // image.
                Glide.with(getContext().getApplicationContext()).load(listBean.getLogo()).apply(new RequestOptions().error(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default)).into(cover);
                holder.setText(R.id.title, listBean.getName());

                // Institution "604" passes false for the score, act and vol views and leaves their
                // texts unset. Any other id passes true and fills in the three counters.
                if (instId.equals("604")) {
                    holder.b(R.id.score, false);
                    holder.b(R.id.act, false);
                    holder.b(R.id.vol, false);
                } else {
                    holder.b(R.id.score, true);
                    holder.b(R.id.act, true);
                    holder.b(R.id.vol, true);
                    holder.setText(R.id.score, "文明积分：" + listBean.getScore() + "分");
                    holder.setText(R.id.act, "活动：" + listBean.getActTotal() + "场");
                    holder.setText(R.id.vol, "小美：" + listBean.getVolTotal() + "人");
                }

                holder.setText(R.id.adress, listBean.getAddress());
                holder.setText(R.id.phone, listBean.getTelephoneNum());

                // The score flag is set again after the block above. Type "2" forces false;
                // otherwise the 604 check is repeated. For example, instId "12" with type "2"
                // gives score false but act and vol true.
                if (type.equals("2")) {
                    holder.b(R.id.score, false);
                } else {
                    holder.b(R.id.score, !instId.equals("604"));
                }

                // The activity row and divider get true only when the entry has an act with a
                // non-null status; otherwise both get false.
                if (listBean.getAct() != null && listBean.getAct().getStatus() != null) {
                    holder.b(R.id.activity, true);
                    holder.b(R.id.divider_line, true);
                    TextView activity = (TextView) holder.c(R.id.activity);
                    SpanUtils spanUtils = new SpanUtils(getContext());
                    // The status picks a prefix in the on style. A status outside these five adds
                    // no prefix, so only the act name, in the off style, is shown.
                    switch (listBean.getAct().getStatus()) {
                        case "NOT_BEGIN":
                            spanUtils.append("未开始：").setSpans(new TextAppearanceSpan(getActivity(), R.style.practice_activity_txt_on));
                            break;
                        case "RECRUIT":
                            spanUtils.append("招募中：").setSpans(new TextAppearanceSpan(getActivity(), R.style.practice_activity_txt_on));
                            break;
                        case "SERVICE":
                            spanUtils.append("服务中：").setSpans(new TextAppearanceSpan(getActivity(), R.style.practice_activity_txt_on));
                            break;
                        case "BEGINNING":
                            spanUtils.append("进行中：").setSpans(new TextAppearanceSpan(getActivity(), R.style.practice_activity_txt_on));
                            break;
                        case "END":
                            spanUtils.append("已结束：").setSpans(new TextAppearanceSpan(getActivity(), R.style.practice_activity_txt_on));
                            break;
                    }
                    spanUtils.append(listBean.getAct().getName()).setSpans(new TextAppearanceSpan(getContext(), R.style.practice_activity_txt_off));
                    activity.setText(spanUtils.create());
                } else {
                    holder.b(R.id.activity, false);
                    holder.b(R.id.divider_line, false);
                }
            }
        };
        recycleView.setAdapter(adapter);

        // page is still 1 here, so the first response takes the replace path in showList.
        presenter.loadList(instId, type, page + "");
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setListeners() {

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.d("加载中...");
                // Reload restarts from page 1, so the answer replaces the list instead of
                // extending it.
                page = 1;
                presenter.loadList(instId, type, page + "");
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh likewise resets to page 1, giving the replace path.
                page = 1;
                presenter.loadList(instId, type, page + "");
            }
        });

        refresh.a(new com.scwang.smartrefresh.layout.b.b() {
            @Override
            public void a(@NonNull RefreshLayout refreshLayout) {
                // Requests the current page without resetting it. After two successful results
                // page is 3, so "3" is sent and the response is appended.
                presenter.loadList(instId, type, page + "");
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes items. isShowService is false exactly when instId is "604",
                // matching the rows that show no counters.
                Router.build("practice_street_detail")
                        .with("id", instId)
                        .with("streetId", items.get(position).getId() + "")
                        .with("isShowService", !instId.equals("604"))
                        .with("title", items.get(position).getName())
                        .go(SubStreetFragment.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void showList(List<PracticeListBean> list, boolean moreClick) {
        loadMask.d("点击重试~");
        // A later page appends to items, while a first page clears them first, so a refresh shows
        // only fresh entries. page advances on both paths; for example, a reload sets page to 1
        // and a successful answer leaves it at 2.
        if (moreClick) {
            refresh.h();
        } else {
            loadMask.setStatus(LoadingLayout.Success);
            refresh.g();
            items.clear();
        }
        page++;
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String msg, boolean moreClick) {
        loadMask.d("点击重试~");
        // An error on a later page keeps the list shown and only toasts when the network is down;
        // msg itself is not displayed.
        if (moreClick) {
            refresh.h();
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                showToast("网络异常，请检查您的网络！", 4);
            }
        } else {
            refresh.g();
            loadMask.setStatus(LoadingLayout.Error);
            // For a first-page error the network check takes priority over the message. Otherwise
            // a message containing "暂无", as the model's empty-content text does, gets the empty
            // image, and any other message gets the error image.
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                loadMask.b(R.drawable.error_network);
                loadMask.b("网络异常，请检查您的网络！");
            } else if (msg.contains("暂无")) {
                loadMask.b(R.drawable.empty_content);
                loadMask.b(msg);
            } else {
                loadMask.b(R.drawable.error_content);
                loadMask.b(msg);
            }
        }
    }

}
