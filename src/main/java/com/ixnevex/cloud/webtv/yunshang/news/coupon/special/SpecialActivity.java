/*
 * Lists brand specials in a refreshable RecyclerView, filtered by the category picked in tabs that
 * are built from the loaded shop tags. The fields cat and page hold the current query, and every
 * request passes them to ShopListPresenterImpl, which answers through showShops. Pull to refresh
 * and a tab selection reset page to 1 and replace the rows. The listener registered through
 * mRefresh.a asks for the next page and appends. Tapping a row opens TagActivity with that row's
 * id as "tag".
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.special;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.ShopDetailsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ShopTagsBean;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.selected.adapter.SelectTagDelegate;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.special.shop.SpecialShopDelegate;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.tag.TagActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌专场: the specials of the category chosen in the tabs; a special opens its tag page.
 */
public class SpecialActivity extends BaseActivity implements CouponContract.ShopListView, CouponContract.TagsView {
    @BindView(R.id.special_tabs)
    TabLayout mTabs;
    @BindView(R.id.special_refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.special_list)
    RecyclerView mList;
    private final List<ShopDetailsBean> shops = new ArrayList<>();
    private MultiItemTypeAdapter<ShopDetailsBean> adapter;
    private ShopListPresenterImpl presenter;
    /**
     * The empty string is the starting category, used by the first load before any tab is chosen.
     */
    private String cat = "";
    /**
     * Number of the page last requested; the mRefresh.a listener raises it before its request, and
     * refresh or a tab change sets it back to 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special);
        ButterKnife.bind(this);
        // The adapter wraps the shops list itself, so changes to shops appear after
        // notifyDataSetChanged.
        adapter = new MultiItemTypeAdapter<>(this, shops);
        adapter.a(new SpecialShopDelegate(this));
        adapter.a(new SelectTagDelegate(this));
        // The listener reads shops when a row is clicked, so the position maps to the row shown at
        // that moment.
        adapter.a((view, holder, position) -> {
            Intent intent = new Intent(this, TagActivity.class);
            // Appending "" makes the id a string, e.g. 37 gives "37".
            intent.putExtra("tag", shops.get(position).getId() + "");
            intent.putExtra("", true);
            startActivity(intent);
        });
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(adapter);
        mRefresh.a(new com.scwang.smartrefresh.layout.b.b() {
            @Override
            public void a(RefreshLayout refreshLayout) {
                // ++page raises the field before the call, so from page 3 the request is for page
                // 4 and the field stays 4 whatever the result.
                presenter.loadShops(cat, ++page, false, true);
            }
        });
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // page = 1 resets the field and passes 1 in one step; isRefresh is true, so
                // showShops clears the old rows first.
                presenter.loadShops(cat, page = 1, true, false);
            }
        });
        // The presenter is created after the listeners are set, but they only read it when they
        // fire, which is later.
        presenter = new ShopListPresenterImpl(this);
        // First load: empty category, page 1, treated as a refresh.
        presenter.loadShops(cat, page, true, false);
        new ShopTagPresenterImpl(this).loadTags();
    }

    @Override
    public void setRefreshing(boolean isRefresh) {
        mRefresh.g();
        mRefresh.h();
    }

    @Override
    public void showShops(List<ShopDetailsBean> list, boolean isRefresh, boolean isLoadMore) {
        setRefreshing(isRefresh);
        if (isRefresh) {
            // On refresh the old rows are dropped, so the new page replaces them; a load-more
            // keeps them and appends.
            shops.clear();
        }
        shops.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showTags(List<ShopTagsBean> list) {
        for (ShopTagsBean tag : list) {
            // Tabs are added unselected, and the listener is registered only after the loop, so
            // building the tabs starts no load.
            mTabs.addTab(mTabs.newTab().setText(tag.getCat()), false);
        }
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab's text, which is the tag's category, becomes the filter for all later
                // requests, including load-more and refresh.
                cat = tab.getText().toString();
                presenter.loadShops(cat, page = 1, true, false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void showTagsError() {
    }
}
