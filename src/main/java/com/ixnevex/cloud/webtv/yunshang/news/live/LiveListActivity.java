/*
 * Shows a paged list of live rooms reached through the "liveList" route. onCreate binds the views,
 * creates the presenter and calls initView, which configures the refresh layout, binds an adapter
 * over liveList, wires the listeners and requests the first page. The presenter calls back into
 * showLives, showEmpty or showMessage; showLives replaces or appends to liveList and moves the
 * liveId and liveType cursor to the last item, and later loads send that pair so the server
 * continues after it. Sending "0" for both restarts from the first page. Tapping a row opens a
 * screen chosen by the row's live type.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.b;
import com.scwang.smartrefresh.layout.b.d;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.LiveRoomBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@Route("liveList")
public class LiveListActivity extends BaseActivity implements LiveListContract.LiveView {


    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.title_right)
    ImageView titleRight;
    @BindView(R.id.live_recyclerView)
    ListView mLiveRecyclerView;
    @BindView(R.id.live_refresh)
    SmartRefreshLayout mLliveRefresh;
    /**
     * Owns the model and calls back into this activity's LiveView methods with each result.
     */
    private LivePresenterImpl presenter;
    @BindView(R.id.lives_loading)
    LoadingLayout mLoading;

    private CommonAdapter<LiveRoomBean> adapter;


    /**
     * Optional title from the launching intent; an empty or missing value falls back to the
     * default heading.
     */
    private String title;

    /**
     * Backing list for the adapter; the same instance is passed to CommonAdapter, so changing it
     * and calling notifyDataSetChanged updates the rows, and click positions index into it.
     */
    List<LiveRoomBean> liveList = new ArrayList<>();

    /**
     * Paging cursor: room id of the last item shown, or "0" for the first page; the model treats
     * any value other than "0" as loading more.
     */
    private String liveId = "0";

    /**
     * Live type of the last item shown, sent together with liveId and reset to "0" with it.
     */
    private String liveType = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_list);
        // The light status bar flag needs API 23, so the white bar with dark icons is only applied
        // from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must come after setContentView so the annotated views exist in the inflated
        // layout.
        ButterKnife.bind(this);
        // The presenter and title must be set before initView, which reads the title and ends by
        // calling presenter.loadLives.
        presenter = new LivePresenterImpl(this);
        title = getIntent().getStringExtra("title");
        initView();
    }

    /**
     * Configures the list and its listeners, then requests the first page with the cursor at "0".
     */
    private void initView() {
        titleLeft.setVisibility(View.VISIBLE);
        mTitle.setText(StringUtils.isEmpty(title) ? "直播列表" : title);
        mLliveRefresh.c(false);//是否启用下拉刷新功能
        mLliveRefresh.q(true);//是否启用上拉加载功能
        mLliveRefresh.a(new MaterialHeader(this));//设置Header
        mLliveRefresh.a(new ClassicsFooter(this));
        // The loading state stays until a result arrives: showLives switches it to success, while
        // showMessage and showEmpty hand it to the base class error or empty state on a first-page
        // result.
        mLoading.setStatus(LoadingLayout.Loading);
        mLiveRecyclerView.setAdapter(adapter = new CommonAdapter<LiveRoomBean>(this, R.layout.item_lives_list, liveList) {
            @Override
            protected void convert(ViewHolder holder, LiveRoomBean s, int position) {
                convertItem(holder, s, position);
            }

            // Fills one row: title, participant count, logo and a type icon chosen by the live
            // type, plus a status badge only for liveNews rows.
            protected void convertItem(ViewHolder holder, LiveRoomBean item, int position) {
                holder.setText(R.id.item_live_title, item.getTitle());
                String hitcount = item.getHitcount();
                // An empty or missing count shows as "0人参与".
                if (!StringUtils.isEmpty(hitcount)) {
                    holder.setText(R.id.item_live_friends, hitcount + "人参与");
                } else {
                    holder.setText(R.id.item_live_friends, "0人参与");
                }
                ImageView iamge = holder.getView(R.id.item_live_logo);
                ImageView tagType = holder.getView(R.id.item_live_tagtype);
                ImageView status = holder.getView(R.id.live_status);
                // If the logo fails to load, the placeholder drawable is shown instead.
                Glide.with(LiveListActivity.this)
                        .load(item.getLogo())
                        .apply(new RequestOptions().error(R.drawable.icon_live_no_img))
                        .into(iamge);
                // ListView reuses row views, so the badge is hidden first and only shown again by
                // a matching liveNews status.
                status.setVisibility(View.GONE);
                String livetype = item.getLivetype();
                if ("media".equals(livetype)) {
                    tagType.setImageResource(R.drawable.icon_lives_tv);
                } else if ("camera".equals(livetype)) {
                } else if ("interactive".equals(livetype)) {
                    tagType.setImageResource(R.drawable.icon_lives_hulive);
                } else if ("audio".equals(livetype)) {
                    tagType.setImageResource(R.drawable.icon_lives_tv);
                } else if ("program".equals(livetype)) {
                    // For program rows, type "1" gets the TV icon and any other type the radio
                    // icon; the click handler routes the same way.
                    if ("1".equals(item.getType())) {
                        tagType.setImageResource(R.drawable.icon_lives_tv);
                    } else {
                        tagType.setImageResource(R.drawable.icon_lives_radio);
                    }
                } else if ("liveNews".equals(livetype)) {
                    tagType.setImageResource(R.drawable.icon_lives_media);
                    // Status 2 and 6 share one badge, 3 and 7 each have their own, and any other
                    // value keeps the badge hidden.
                    switch (Integer.parseInt(item.getStatus())) {
                        case 2:
                            status.setVisibility(View.VISIBLE);
                            status.setImageResource(R.drawable.icon_lives_live);
                            break;
                        case 3:
                            status.setVisibility(View.VISIBLE);
                            status.setImageResource(R.drawable.icon_lives_end);
                            break;
                        case 6:
                            status.setVisibility(View.VISIBLE);
                            status.setImageResource(R.drawable.icon_lives_live);
                            break;
                        case 7:
                            status.setVisibility(View.VISIBLE);
                            status.setImageResource(R.drawable.icon_lives_review);
                            break;
                        default:
                            break;
                    }
                } else {
                    // Unrecognised types, including a null live type, get the fallback icon.
                    tagType.setImageResource(R.drawable.icon_lives_no);
                }

            }
        });
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This callback resets the cursor to "0", so the model flags the result as a first page
        // and showLives replaces the list.
        mLliveRefresh.a(new d() {
            @Override
            public void b(j refresh) {
                liveId = "0";//重置页码
                liveType = "0";
                presenter.loadLives(liveId, liveType);
            }
        });
        // This callback on the loading layout also restarts from the first page, after setting its
        // loading text.
        mLoading.a(new LoadingLayout.c() {
            @Override
            public void a(View v) {
                mLoading.d("加载中...");
                liveId = "0";
                liveType = "0";
                presenter.loadLives(liveId, liveType);
            }
        });
        // This callback keeps the current cursor, so the request continues after the last item
        // shown and its result is appended.
        mLliveRefresh.a(new b() {
            @Override
            public void a(@NonNull j refresh) {
                presenter.loadLives(liveId, liveType);
            }
        });
        mLiveRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes liveList directly, since that list backs the adapter and no
                // header rows are added.
                LiveRoomBean item = liveList.get(position);
                String livetype = item.getLivetype();
                if ("media".equals(livetype)) {
                    Router.build("live_video").with("id", item.getId()).go(LiveListActivity.this);
                } else if ("camera".equals(livetype)) {
                } else if ("interactive".equals(livetype)) {
                    // Interactive rooms pass roomId parsed to an Integer under the key "roomId";
                    // the other types use the key "id".
                    Router.build("room_act").with("roomId", Integer.valueOf(item.getRoomId())).go(LiveListActivity.this);
                } else if ("audio".equals(livetype)) {
                    Router.build("live_radio").with("id", item.getId()).go(LiveListActivity.this);
                } else if ("liveNews".equals(livetype)) {
                    Router.build("teletext_video").with("id", item.getRoomId() + "").go(LiveListActivity.this);
                } else if ("program".equals(livetype)) {
                    if ("1".equals(item.getType())) {
                        // Program rows send roomId as the id, choosing the video screen for type
                        // "1" and the radio screen otherwise.
                        Router.build("live_video").with("id", item.getRoomId() + "").go(LiveListActivity.this);
                    } else {
                        Router.build("live_radio").with("id", item.getRoomId() + "").go(LiveListActivity.this);
                    }
                }
            }
        });
        // First load: both cursor values are still "0" here.
        presenter.loadLives(liveId, liveType);
    }

    @OnClick({R.id.title_right, R.id.title_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_right:
                break;
            case R.id.title_left:
                finish();
                break;
        }
    }

    @Override
    public void showMessage(String message, boolean loadMore) {
        // On a load-more failure the rows stay and a toast is shown; on a first-page failure the
        // loading layout shows the error.
        if (loadMore) {
            mLliveRefresh.h();
            showToast(message, 4);
        } else {
            mLliveRefresh.g();
            showErrorState(message, mLoading);
        }

    }

    @Override
    public void showLives(List<LiveRoomBean> lives, boolean loadMore) {
        mLoading.setStatus(LoadingLayout.Success);
        if (loadMore) {
            mLliveRefresh.h();
        } else {
            mLliveRefresh.g();
            // A first-page result replaces the list; a load-more result is appended to it.
            liveList.clear();
        }
        // Example: if the last item has room id 42 and type "media", the next load sends liveId
        // "42" and liveType "media", which the model flags as load more.
        liveId = lives.get(lives.size() - 1).getRoomId() + "";
        liveType = lives.get(lives.size() - 1).getLivetype();
        liveList.addAll(lives);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty(boolean loadMore) {
        // An empty load-more page keeps the rows already shown; an empty first page switches the
        // loading layout to its empty state.
        if (loadMore) {
            mLliveRefresh.h();
        } else {
            mLliveRefresh.g();
            showEmptyState(mLoading);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported to both StatService and MobclickAgent under the same
        // page name, so onPause ends what onResume starts.
        StatService.onResume(this);
        StatService.onPageStart(this, "直播列表");
        MobclickAgent.onPageStart("直播列表");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "直播列表");
        MobclickAgent.onPageEnd("直播列表");
        MobclickAgent.onPause(this);
    }
}
