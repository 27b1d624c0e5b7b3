/*
 * Lists the user's collected news in a refreshable list backed by collects and paged by the id of
 * the last item. The presenter is asked for page "0" on create, on pull to refresh, on reload and
 * after a delete, and for the last item's id from the second refresh listener. It answers through
 * the CollectView methods: showCollects replaces or appends, and the error methods choose between
 * a toast and the full-screen mask. Tapping a row opens that news through NewsRouter, and a row's
 * delete button asks the presenter to remove that item.
 */
package com.ixnevex.cloud.webtv.yunshang.user.collect;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.NewsRouter;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.news.newslist.NewListFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：分页列出收藏的新闻，可删除
 */
@Route(value = "collect", interceptors = "login")
public class CollectActivity extends BaseActivity implements CollectContract.CollectView {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.load_mask)
    LoadingLayout loadingMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Shared with the adapter, which renders it directly, so each change is followed by
     * notifyDataSetChanged.
     */
    private final List<NewsBean> collects = new ArrayList<>();
    private CommonAdapter<NewsBean> adapter;
    private CollectPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_list);
        ButterKnife.bind(this);
        title.setText(R.string.collect_title);
        presenter = new CollectPresenter(this);
        adapter = new CommonAdapter<NewsBean>(this, R.layout.item_collect, collects) {
            @Override
            protected void convert(ViewHolder holder, final NewsBean bean, int position) {
                holder.setText(R.id.collect_title, bean.getTitle());
                holder.setText(R.id.collect_date, bean.getPublishDate());
                holder.setOnClickListener(R.id.collect_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is set again on every bind, so it deletes the bean the row
                        // currently shows.
                        presenter.deleteCollect(bean.getID());
                    }
                });
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes collects directly, so the list and the adapter must stay in
                // step; the bean is converted with toGlobalNews before routing.
                NewsRouter.getInstance().routeByType(NewListFragment.toGlobalNews(collects.get(position)), CollectActivity.this);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull to refresh always starts again from the first page, "0".
                presenter.loadCollect("0");
            }
        });
        refresh.a(new com.scwang.smartrefresh.layout.b.b() {
            @Override
            public void a(RefreshLayout refreshLayout) {
                // With an empty list this asks for the first page; otherwise it asks for the items
                // after the last shown id.
                presenter.loadCollect(collects.isEmpty() ? "0" : collects.get(collects.size() - 1).getID());
            }
        });
        loadingMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                // Reload puts the mask back to loading, then asks for the first page again.
                loadingMask.setStatus(LoadingLayout.Loading);
                presenter.loadCollect("0");
            }
        });
        loadingMask.setStatus(LoadingLayout.Loading);
        presenter.loadCollect("0");
    }

    @Override
    public void showCollects(List<NewsBean> newscs, boolean isAppend) {
        // hideLoading comes first so the refresh indicators stop whether the page replaces or
        // appends.
        hideLoading();
        // A first page replaces the list, while an appended page keeps the rows already shown, so
        // a page of 10 followed by 5 more shows 15.
        if (!isAppend) {
            collects.clear();
        }
        collects.addAll(newscs);
        adapter.notifyDataSetChanged();
        loadingMask.setStatus(LoadingLayout.Success);
    }

    @Override
    public void showDeleteError(String msg) {
        Toasty.a(this, msg).show();
    }

    @Override
    public void refreshAfterDelete() {
        // After a delete the whole list reloads from the first page instead of removing the row
        // locally.
        presenter.loadCollect("0");
    }

    @Override
    public void showParseError(String msg) {
        // Parse and load errors share showError, which covers the list with the error mask;
        // network errors and no more only toast and leave the rows shown.
        showError(msg);
    }

    @Override
    public void showNetworkError(String msg) {
        hideLoading();
        Toasty.a(this, msg).show();
    }

    @Override
    public void showNoMore(String msg) {
        hideLoading();
        Toasty.a(this, msg).show();
    }

    @Override
    public void showLoadError(String msg) {
        showError(msg);
    }

    @Override
    public void showEmptyHint(String msg) {
        hideLoading();
        // Clearing here keeps the adapter from holding stale rows behind the empty mask.
        collects.clear();
        adapter.notifyDataSetChanged();
        loadingMask.a(msg);
        loadingMask.setStatus(LoadingLayout.Empty);
    }

    @Override
    public void hideLoading() {
        refresh.g();
        refresh.h();
    }

    private void showError(String msg) {
        hideLoading();
        loadingMask.b(msg);
        loadingMask.setStatus(LoadingLayout.Error);
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
