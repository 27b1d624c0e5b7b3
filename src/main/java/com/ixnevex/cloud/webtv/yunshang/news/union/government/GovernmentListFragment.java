/*
 * Shows the sections of a government union as a plain text list. onCreateView binds an adapter
 * over the sections list and has a presenter load the sections for the sectionId argument. Tapping
 * a row opens the detail_gov route with that section's id and name. Results are appended to the
 * list, and a load failure shows the status text.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.government;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

public class GovernmentListFragment extends BaseFragment implements GovernmentContract.ListView2 {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.status)
    TextView status;
    private List<UnionBean> sections = new ArrayList<>();

    /**
     * Only sectionId goes into the arguments, and onCreateView reads it back.
     */
    public static GovernmentListFragment newInstance(String type, String sectionId) {
        GovernmentListFragment fragment = new GovernmentListFragment();
        Bundle args = new Bundle();
        args.putString("sectionId", sectionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_section_list, container, false);
        ButterKnife.bind(this, view);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        CommonAdapter<UnionBean> adapter = new CommonAdapter<UnionBean>(getActivity(), R.layout.item_section_text, sections) {
            @Override
            protected void convert(ViewHolder holder, UnionBean item, int position) {
                holder.setText(R.id.title, item.getName());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                UnionBean section = sections.get(position);
                // The id becomes a string by concatenation with "", so 12 becomes "12"; the name
                // goes along as the title.
                Router.build("detail_gov").with("id", section.getId() + "").with("title", section.getName()).go(getActivity());
            }
        });
        list.setAdapter(adapter);
        // The presenter is created inline and not kept in a field; its results come back through
        // showSections and the error callbacks.
        new ListPresenterImpl(this).loadSections(getArguments().getString("sectionId"));
        return view;
    }

    @Override
    public void showSections(List<UnionBean> list) {
        // Results are appended to the existing sections, and then the whole adapter is refreshed.
        sections.addAll(list);
        this.list.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showParseError(String message) {
        showStatus(message);
    }

    @Override
    public void showEmpty(String message) {
        showStatus(message);
    }

    @Override
    public void showNetworkError(String message) {
        showStatus(message);
    }

    private void showStatus(String message) {
        // The list's visibility is not changed here; only the status text is filled in and shown.
        status.setText(message);
        status.setVisibility(View.VISIBLE);
    }
}
