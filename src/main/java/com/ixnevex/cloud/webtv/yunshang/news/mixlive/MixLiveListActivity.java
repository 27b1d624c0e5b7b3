/*
 * Shows a paged list of TV and radio channels of one type, given by the intent. The first page is
 * requested with cursor "0" on create and on retry, and later pages use the last shown item's id.
 * showMediaList replaces or appends to mediaList, which the adapter reads directly. A tap routes
 * to the video or radio screen according to the item's type.
 */
package com.ixnevex.cloud.webtv.yunshang.news.mixlive;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.MixListBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.b;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * TV and radio channels, paged after the last one shown; a tap opens the channel.
 */
@Route("mix_live")
public class MixLiveListActivity extends BaseActivity implements MixListContract.MixListView {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The adapter is built on this same list, so the list is changed in place and never
     * reassigned, and notifyDataSetChanged redraws from it.
     */
    private final List<MixListBean> mediaList = new ArrayList<>();
    private CommonAdapter<MixListBean> adapter;
    private MixListPresenterImpl presenter;
    /**
     * The list type from the intent, sent unchanged with every page request.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mix_live_list);
        ButterKnife.bind(this);
        mTitle.setText(getIntent().getStringExtra("title"));
        type = getIntent().getStringExtra("type");
        presenter = new MixListPresenterImpl(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new CommonAdapter<MixListBean>(this, R.layout.item_lives_list, mediaList) {
            @Override
            protected void convert(ViewHolder holder, MixListBean media, int position) {
                holder.setText(R.id.item_live_title, media.getTitle());
                // An empty hit count shows as 0, so the line reads 0人参与 instead of the bare
                // suffix.
                holder.setText(R.id.item_live_friends, (StringUtils.isEmpty(media.getHitcount()) ? "0" : media.getHitcount()) + "人参与");
                // Type "1" gets the TV icon; any other value, null included, gets the radio icon.
                holder.b(R.id.item_live_tagtype, "1".equals(media.getType()) ? R.drawable.icon_lives_tv : R.drawable.icon_lives_radio);
                // A logo that fails to load is replaced by the no-image drawable.
                Glide.with(MixLiveListActivity.this).load(media.getLogo()).apply(new RequestOptions().error(R.drawable.icon_live_no_img)).into((ImageView) holder.getView(R.id.item_live_logo));
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                MixListBean media = mediaList.get(position);
                // The same type test picks the route: "1" opens live_video and anything else opens
                // live_radio, with the id passed as a string.
                Router.build("1".equals(media.getType()) ? "live_video" : "live_radio").with("id", media.getId() + "").go(MixLiveListActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        refresh.c(false);
        refresh.a(new b() {
            @Override
            public void a(@NonNull j refreshLayout) {
                // The next page is requested after the id of the last item shown, so a last id of
                // 42 sends "42".
                presenter.loadMediaList(mediaList.get(mediaList.size() - 1).getId() + "", type);
            }
        });
        loadMask.a(new LoadingLayout.c() {
            @Override
            public void a(View v) {
                // The retry callback on the mask reloads from the first page.
                presenter.loadMediaList("0", type);
            }
        });
        loadMask.setStatus(LoadingLayout.Loading);
        presenter.loadMediaList("0", type);
    }

    @OnClick(R.id.title_left)
    public void back() {
        finish();
    }

    @Override
    public void showMediaList(List<MixListBean> list, boolean isPull) {
        loadMask.setStatus(LoadingLayout.Success);
        // A true isPull appends the page after the existing items, while false replaces the whole
        // list with it.
        if (isPull) {
            refresh.h();
        } else {
            mediaList.clear();
        }
        mediaList.addAll(list);
        // The whole list is redrawn, not only the newly added range.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showFirstPageError(String msg) {
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.c(msg);
    }

    @Override
    public void showEmptyList(String msg) {
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.a(msg);
    }

    @Override
    public void showParseError(String msg) {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.b(msg);
    }

    @Override
    public void showNoMoreMedia(String msg) {
        refresh.h();
        refresh.b(false);
    }

    @Override
    public void showLoadMoreError(String msg) {
        refresh.h();
        showToast(msg, TOAST_ERROR);
    }
}
