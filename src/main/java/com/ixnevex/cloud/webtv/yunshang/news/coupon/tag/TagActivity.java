/*
 * Shows the goods listed under a tag, with an optional header holding a special's title, subtitle
 * and cover. onCreate reads the tag ids from the intent and builds a multi-type adapter over a
 * list it shares with the view callbacks. It then registers the refresh and load-more callbacks
 * and asks the presenter for the first page, plus the tag's detail when the boolean extra is set.
 * The presenter answers through showTagDetail, which fills the header, and showAlbums, which
 * replaces or extends the list. Tapping an item opens either another TagActivity or the goods
 * detail page.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.tag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.ShopDetailsBean;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.detail.GoodsDetailsActivity;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.selected.adapter.AlbumShopDelegate;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.selected.adapter.SelectTagDelegate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods of a tag ("tag", with "secTag" for a second-level tag); when the boolean extra says the
 * tag is a special's id, the special's own title and cover head the list.
 */
public class TagActivity extends BaseActivity implements TagContract.TagView {
    @BindView(R.id.tag_header)
    View mHeader;
    @BindView(R.id.tag_cover)
    ImageView mCover;
    @BindView(R.id.tag_title)
    TextView mTitle;
    @BindView(R.id.tag_subtitle)
    TextView mSubtitle;
    @BindView(R.id.tag_refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.tag_list)
    RecyclerView mList;
    /**
     * The adapter is built over this same list in onCreate, so the list shows whatever showAlbums
     * clears and appends here once notifyDataSetChanged runs.
     */
    private final List<ShopDetailsBean> goods = new ArrayList<>();
    private MultiItemTypeAdapter<ShopDetailsBean> adapter;
    private TagPresenterImpl presenter;
    private String tag;
    private String secTag;
    /**
     * One-based page number. The load-more callback increments it before each request, and refresh
     * sets it back to 1; two load-mores after the first load ask for pages 2 and 3.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);
        ButterKnife.bind(this);
        tag = getIntent().getStringExtra("tag");
        secTag = getIntent().getStringExtra("secTag");
        adapter = new MultiItemTypeAdapter<>(this, goods);
        adapter.a(new AlbumShopDelegate(this, null));
        adapter.a(new SelectTagDelegate(this));
        adapter.a((view, holder, position) -> {
            ShopDetailsBean shop = goods.get(position);
            // An item with item id 0 opens another TagActivity whose tag is the item's id, and the
            // boolean extra below makes that page load the id's header detail. Any other item id
            // opens the goods detail with itemId.
            Intent intent = new Intent(this, shop.getItem_id() == 0 ? TagActivity.class : GoodsDetailsActivity.class);
            intent.putExtra("itemId", shop.getItem_id() + "");
            intent.putExtra("tag", shop.getId() + "");
            intent.putExtra("", true);
            startActivity(intent);
        });
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(adapter);
        // The callback given here asks for the next page with isLoadMore true, so showAlbums
        // appends instead of replacing.
        mRefresh.a(new com.scwang.smartrefresh.layout.b.b() {
            @Override
            public void a(RefreshLayout refreshLayout) {
                presenter.loadAlbums(tag, secTag, "new", ++page, false, true);
            }
        });
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets page to 1 inside the call and passes isRefresh true, so the answer
                // replaces the list.
                presenter.loadAlbums(tag, secTag, "new", page = 1, true, false);
            }
        });
        // Created after both callbacks are registered; they read presenter only when they fire.
        presenter = new TagPresenterImpl(this);
        // Only when the boolean extra is set does the header get the tag's detail; otherwise it
        // keeps its layout visibility.
        if (getIntent().getBooleanExtra("", false)) {
            presenter.loadTagDetail(tag);
        }
        presenter.loadAlbums(tag, secTag, "new", page, true, false);
    }

    @Override
    public void showTagDetail(ShopDetailsBean data) {
        mHeader.setVisibility(View.VISIBLE);
        mTitle.setText(data.getTitle());
        mSubtitle.setText(data.getSubtitle());
        Glide.with(this).load(data.getCover()).into(mCover);
    }

    @Override
    public void showAlbums(List<ShopDetailsBean> data, boolean isRefresh, boolean isLoadMore) {
        // isRefresh chooses between replacing and appending. With 2 goods shown, a refresh answer
        // of 1 leaves 1 item, while a load-more answer of 1 leaves 3.
        setRefreshing(isLoadMore);
        if (isRefresh) {
            goods.clear();
        }
        goods.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setRefreshing(boolean isLoadMore) {
        mRefresh.g();
        mRefresh.h();
    }

    @Override
    public void hideLoading() {
        // Hides the header that showTagDetail makes visible.
        mHeader.setVisibility(View.GONE);
    }
}
