/*
 * Lists volunteers page by page through VolunteerListPresenter and implements the list's view
 * callbacks. initViews asks for the first page. The listener set in initData asks again with the
 * page counter, which showVolunteers advances after each delivered page, so results append to one
 * growing list. An error shows a toast when its flag is true; otherwise it puts the loading mask
 * into its error state.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.volunteer.list;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.NewBaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeIsVolunteerBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeVolunteerBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@Route("practice_volunteer")
public class PracticeVolunteerActivity extends NewBaseActivity implements CommentContract.CommentView {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    private VolunteerListPresenter presenter;
    private CommonAdapter<PracticeVolunteerBean> adapter;
    /**
     * Backs the adapter directly. Rows are only ever appended, never cleared.
     */
    private List<PracticeVolunteerBean> volunteers = new ArrayList<>();
    /**
     * Next page to request. It starts at 1 and rises by one per delivered page.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_practice_volunteer;
    }

    @Override
    protected void initImmersionBar(ImmersionBar immersionBar) {
        immersionBar.a(true).b(false).f();
    }

    @Override
    protected void initViews() {
        loadMask.setStatus(LoadingLayout.Loading);
        title.setText(getIntent().getStringExtra("title"));
        presenter = new VolunteerListPresenter(this);
        refresh.b(true);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the name and, when the volunteer has at least one org, the first org's
        // name. The flag passed for service_layout is whether that org list is non-empty.
        recycleView.setAdapter(adapter = new CommonAdapter<PracticeVolunteerBean>(this, R.layout.item_practice_volunteer_new, volunteers) {
            @Override
            protected void convert(ViewHolder holder, PracticeVolunteerBean item, int position) {
                holder.setText(R.id.name, item.getName());
                holder.b(R.id.service_layout, item.getOrgs() != null && item.getOrgs().size() > 0);
                if (item.getOrgs() != null && item.getOrgs().size() > 0) {
                    holder.setText(R.id.service_team, item.getOrgs().get(0).getName());
                }
            }
        });
        // The first request uses page 1, since nothing has been delivered yet.
        presenter.loadVolunteerList(page + "");
    }

    @Override
    protected void initData() {
        refresh.a(new com.scwang.smartrefresh.layout.b.b() {
            @Override
            public void a(@NonNull RefreshLayout refreshLayout) {
                presenter.loadVolunteerList(page + "");
            }
        });
    }

    /**
     * The boolean is not read. Every delivered page, even an empty one, moves page on: after pages
     * 1 and 2 arrive, the next request is page 3.
     */
    @Override
    public void showVolunteers(List<PracticeVolunteerBean> result, boolean more) {
        loadMask.setStatus(LoadingLayout.Success);
        refresh.h();
        page++;
        volunteers.addAll(result);
        adapter.notifyDataSetChanged();
    }

    /**
     * Appending and showing are the same here, because showVolunteers always adds to the existing
     * list.
     */
    @Override
    public void appendVolunteers(List<PracticeVolunteerBean> result, boolean more) {
        showVolunteers(result, more);
    }

    @Override
    public void showIsVolunteer(PracticeIsVolunteerBean bean) {
    }

    /**
     * With the flag true, the rows stay and only a toast appears. With false, the mask switches to
     * LoadingLayout.Error over the list.
     */
    @Override
    public void showMessage(String hint, boolean more) {
        refresh.h();
        if (more) {
            showToast2(hint);
        } else {
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.b(hint);
        }
    }

    @OnClick(R.id.back_btn)
    public void onBack() {
        finish();
    }
}
