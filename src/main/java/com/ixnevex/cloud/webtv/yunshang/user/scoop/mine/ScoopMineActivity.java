package com.ixnevex.cloud.webtv.yunshang.user.scoop.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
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
 * The user's own scoops, private ones included, newest first, paged after the last one shown.
 */
@Route(value = "scoop_mine", interceptors = "login")
public class ScoopMineActivity extends BaseActivity implements MineContract.MineViewContract {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private final List<ScoopListBean> scoops = new ArrayList<>();
    private MultiItemTypeAdapter<ScoopListBean> adapter;
    private MinePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoop_list);
        ButterKnife.bind(this);
        mTitle.setText("我的爆料");
        presenter = new MinePresenter(this);
        adapter = ScoopHomeFragment.adapter(this, recyclerView, scoops);
        refresh.a(new d() {
            @Override
            public void b(@NonNull j refreshLayout) {
                refresh.b(true);
                presenter.loadMineList("0", "");
            }
        });
        refresh.a(new b() {
            @Override
            public void a(@NonNull j refreshLayout) {
                presenter.loadMineList(scoops.get(scoops.size() - 1).getBrokeNews().getId() + "", "");
            }
        });
        loadMask.a(new LoadingLayout.c() {
            @Override
            public void a(View v) {
                presenter.loadMineList("0", "");
            }
        });
        loadMask.setStatus(LoadingLayout.Loading);
        presenter.loadMineList("0", "");
    }

    @OnClick(R.id.title_left)
    public void back() {
        finish();
    }

    @Override
    public void showList(List<ScoopListBean> scoopList, boolean isLoadMore) {
        loadMask.setStatus(LoadingLayout.Success);
        if (isLoadMore) {
            refresh.h();
        } else {
            refresh.g();
            scoops.clear();
        }
        scoops.addAll(scoopList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showParseError(String error) {
        refresh.g();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.b(error);
    }

    @Override
    public void showNetworkError(String error) {
        refresh.g();
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.c(error);
    }

    @Override
    public void showEmpty(String empty) {
        refresh.g();
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.a(empty);
    }

    @Override
    public void showLoadFailure(String error) {
        refresh.h();
        showToast(error, TOAST_ERROR);
    }

    @Override
    public void showNoMore(String noMore) {
        refresh.h();
        refresh.b(false);
    }
}
