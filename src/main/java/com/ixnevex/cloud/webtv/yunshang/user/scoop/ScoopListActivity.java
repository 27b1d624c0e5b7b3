/*
 * Shared screen for any list of scoops, using the adapter built by ScoopHomeFragment. Subclasses
 * implement load(lastId). The string "0" requests the first page. A later page is requested with
 * the id of the last scoop shown. Subclasses report back through showList and the show methods.
 * Whole-screen states go to the loading mask, while load-more failures only produce a toast.
 */
package com.ixnevex.cloud.webtv.yunshang.user.scoop;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.scoop.ScoopHomeFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.b;
import com.scwang.smartrefresh.layout.b.d;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of scoops, newest first, paged after the last one shown: the screen of
 * ScoopMyAttentionActivity, ScoopMineActivity and ScoopTopicActivity, which load the pages, and of ScoopDetailActivity's one scoop.
 */
public abstract class ScoopListActivity extends BaseActivity {
    @BindView(R.id.title)
    protected TextView mTitle;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The list handed to the adapter. showList clears it only for a first page, so it holds every
     * page loaded since the last refresh.
     */
    private final List<ScoopListBean> scoops = new ArrayList<>();
    private MultiItemTypeAdapter<ScoopListBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoop_list);
        ButterKnife.bind(this);
        adapter = ScoopHomeFragment.adapter(this, recyclerView, scoops);
        refresh.a(new d() {
            @Override
            public void b(@NonNull j refreshLayout) {
                // Sets b back to true, the opposite of the b(false) in showNoMore, before the
                // first page is requested again.
                refresh.b(true);
                load("0");
            }
        });
        refresh.a(new b() {
            @Override
            public void a(@NonNull j refreshLayout) {
                // With nothing shown there is no last id to page from, so no request is made.
                if (scoops.isEmpty()) {
                    refresh.h();
                    return;
                }
                // Uses the brokeNews id of the last shown scoop as the lastId. For example, a last
                // scoop with id 57 requests "57".
                load(scoops.get(scoops.size() - 1).getBrokeNews().getId() + "");
            }
        });
        // The mask's retry callback restarts from the first page.
        loadMask.a(new LoadingLayout.c() {
            @Override
            public void a(View v) {
                load("0");
            }
        });
        loadMask.setStatus(LoadingLayout.Loading);
        load("0");
    }

    /**
     * lastId is "0" for a first page, otherwise the id of the last scoop shown. Implementations
     * should answer through showList or the show methods below.
     */
    protected abstract void load(String lastId);

    @OnClick(R.id.title_left)
    public void back() {
        finish();
    }

    public void showList(List<ScoopListBean> scoopList, boolean isLoadMore) {
        loadMask.setStatus(LoadingLayout.Success);
        // A load-more page is appended, and any other page replaces the list.
        if (isLoadMore) {
            refresh.h();
        } else {
            refresh.g();
            scoops.clear();
        }
        scoops.addAll(scoopList);
        adapter.notifyDataSetChanged();
    }

    /**
     * The parse, network and empty states cover the whole screen through the mask, each with its
     * own status and message.
     */
    public void showParseError(String error) {
        refresh.g();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.b(error);
    }

    public void showNetworkError(String error) {
        refresh.g();
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.c(error);
    }

    public void showEmpty(String empty) {
        refresh.g();
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.a(empty);
    }

    /**
     * A failed later page only shows a toast, and the scoops already listed stay visible.
     */
    public void showLoadFailure(String error) {
        refresh.h();
        showToast(error, TOAST_ERROR);
    }

    public void showNoMore(String noMore) {
        refresh.h();
        refresh.b(false);
    }
}
