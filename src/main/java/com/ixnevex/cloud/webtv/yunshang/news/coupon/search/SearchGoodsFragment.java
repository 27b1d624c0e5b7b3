/*
 * Lists the goods found for one keyword and sort order, both passed in the fragment arguments. The
 * first request asks for page "1". The load-more callback asks for the next page, and a pull to
 * refresh starts again from page 1. showGoods clears the list only for a non-load-more reply and
 * always appends the new items. Tapping an item opens either a tag page or a goods detail page,
 * depending on its item id.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.ShopDetailsBean;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.detail.GoodsDetailsActivity;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.selected.adapter.AlbumShopDelegate;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.selected.adapter.SelectTagDelegate;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.tag.TagActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsFragment extends Fragment implements SearchGoodsContract.View2 {
    private final List<ShopDetailsBean> goods = new ArrayList<>();
    private MultiItemTypeAdapter<ShopDetailsBean> adapter;
    private LoadingLayout loading;
    private SmartRefreshLayout refresh;
    private SearchGoodsPresenter presenter;
    private String keyword;
    private String sort;
    private int page = 1;

    /**
     * The keyword and sort are stored in the arguments, where onCreateView reads them back.
     */
    public static SearchGoodsFragment newInstance(String keyword, String sort) {
        SearchGoodsFragment fragment = new SearchGoodsFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        args.putString("sort", sort);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_goods, container, false);
        keyword = getArguments().getString("keyword");
        sort = getArguments().getString("sort");
        loading = root.findViewById(R.id.search_loading);
        refresh = root.findViewById(R.id.search_refresh);
        RecyclerView list = root.findViewById(R.id.search_list);
        adapter = new MultiItemTypeAdapter<>(getContext(), goods);
        adapter.a(new AlbumShopDelegate(getContext(), null));
        adapter.a(new SelectTagDelegate(getContext()));
        adapter.a((view, holder, position) -> {
            ShopDetailsBean shop = goods.get(position);
            // An item_id of 0 opens TagActivity and any other value opens GoodsDetailsActivity.
            // For example, item_id 0 and id 12 open TagActivity with itemId "0" and tag "12".
            Intent intent = new Intent(getContext(), shop.getItem_id() == 0 ? TagActivity.class : GoodsDetailsActivity.class);
            intent.putExtra("itemId", shop.getItem_id() + "");
            intent.putExtra("tag", shop.getId() + "");
            intent.putExtra("", true);
            startActivity(intent);
        });
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        refresh.b(true);
        refresh.a(new com.scwang.smartrefresh.layout.b.b() {
            @Override
            public void a(RefreshLayout refreshLayout) {
                // page is incremented before the request, so from page 1 this asks for "2", with
                // true marking it as a load-more.
                presenter.searchGoods(keyword, ++page + "", sort, true);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The counter is reset here because showGoods does not know which page a reply
                // belongs to.
                page = 1;
                presenter.searchGoods(keyword, "1", sort, false);
            }
        });
        presenter = new SearchGoodsPresenter(this);
        loading.setStatus(LoadingLayout.Loading);
        presenter.searchGoods(keyword, "1", sort, false);
        return root;
    }

    @Override
    public void showGoods(List<ShopDetailsBean> entity, boolean isLoadMore) {
        refresh.g();
        refresh.h();
        // A first page replaces the list, and a load-more page is appended after the existing
        // items.
        if (!isLoadMore) {
            goods.clear();
        }
        goods.addAll(entity);
        adapter.notifyDataSetChanged();
        loading.setStatus(goods.isEmpty() ? 1 : 0);
    }

    @Override
    public void showError(boolean isLoadMore) {
        refresh.g();
        refresh.h();
        // A failed load-more leaves the current list and status in place. Only a failed first page
        // switches to the Error status.
        if (!isLoadMore) {
            loading.setStatus(LoadingLayout.Error);
        }
    }
}
