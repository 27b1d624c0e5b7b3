/*
 * Shows one ranking of volunteers in a two-column grid, fetched page by page through
 * PersonRankPresenter, which answers through the RankResultView callbacks. newInstance maps the
 * sort position to the rank type sent with every request. onCreateView builds the list, registers
 * a listener that asks for the current page, and asks for page 1. Each delivered page is appended
 * and advances the counter. The detail and volunteer-check callbacks do nothing here.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.volunteer.newlist.newvol.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeIsVolunteerBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeVolunteerBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeVolunteerDetailBean;
import com.ixnevex.cloud.webtv.yunshang.practice.rank.person.PersonRankPresenter;
import com.ixnevex.cloud.webtv.yunshang.practice.rank.person.PracticeRankContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/** one sort of the volunteer list: 0 projects, 1 time, 2 score (rank types 2, 1, 3) */
public class PracticeVolunteerNewFragment extends Fragment implements PracticeRankContract.RankResultView {

    /**
     * Rank type sent to the presenter, fixed when newInstance creates the fragment.
     */
    private int type;
    private int page = 1;
    private PersonRankPresenter presenter;
    private LoadingLayout loadMask;
    private SmartRefreshLayout refresh;
    private CommonAdapter<PracticeVolunteerBean> adapter;
    private List<PracticeVolunteerBean> volunteers = new ArrayList<>();

    public static PracticeVolunteerNewFragment newInstance(int sort) {
        PracticeVolunteerNewFragment fragment = new PracticeVolunteerNewFragment();
        // Sort position 0 becomes type 2, 1 becomes 1, and 2 becomes 3. Any other position throws
        // ArrayIndexOutOfBoundsException. The value is set on the field, not in the fragment's
        // arguments Bundle.
        fragment.type = new int[]{2, 1, 3}[sort];
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_substreet, container, false);
        loadMask = root.findViewById(R.id.load_mask);
        refresh = root.findViewById(R.id.refresh);
        RecyclerView recycleView = root.findViewById(R.id.recycle_view);
        loadMask.setStatus(LoadingLayout.Loading);
        refresh.b(true);
        recycleView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recycleView.setAdapter(adapter = new CommonAdapter<PracticeVolunteerBean>(getContext(), R.layout.item_practice_volunteer_new, volunteers) {
            @Override
            protected void convert(ViewHolder holder, PracticeVolunteerBean item, int position) {
                holder.setText(R.id.name, item.getName());
                // The label comes from the adapter position, so the third cell reads "No.3".
                // Across pages it counts on rows arriving in rank order.
                holder.setText(R.id.top_tag, "No." + (position + 1));
                holder.b(R.id.service_layout, item.getOrgs() != null && item.getOrgs().size() > 0);
                if (item.getOrgs() != null && item.getOrgs().size() > 0) {
                    holder.setText(R.id.service_team, item.getOrgs().get(0).getName());
                }
            }
        });
        refresh.a(new com.scwang.smartrefresh.layout.b.b() {
            @Override
            public void a(@NonNull RefreshLayout refreshLayout) {
                // Uses page as advanced by showVolunteers, so it requests the page after the last
                // one delivered.
                presenter.showPageTip(page + "", type);
            }
        });
        // The presenter is created before the first request, so the listener's later calls find it
        // set.
        presenter = new PersonRankPresenter(this);
        presenter.showPageTip(page + "", type);
        return root;
    }

    /**
     * The page counter rises by one per delivered page, and rows are appended, never replaced.
     */
    @Override
    public void showVolunteers(List<PracticeVolunteerBean> list, boolean load) {
        loadMask.setStatus(LoadingLayout.Success);
        refresh.h();
        page++;
        volunteers.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showVolunteerDetail(PracticeVolunteerDetailBean bean) {
    }

    /**
     * With load true, the shown rows stay. With false, the mask switches to LoadingLayout.Error.
     */
    @Override
    public void showListError(String error, boolean load) {
        refresh.h();
        if (!load) {
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.b(error);
        }
    }

    @Override
    public void showIsVolunteer(PracticeIsVolunteerBean bean) {
    }
}
