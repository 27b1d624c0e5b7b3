/*
 * Lists a section's towns by name in a RecyclerView. The factory stores the section id in the
 * arguments. onCreateView attaches an adapter over the towns field and starts the presenter load.
 * showUnions then appends the results and refreshes the list. Parse, empty and network failures
 * all show their message in the status text.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

public class TownListFragment extends BaseFragment implements TownContract.TownView {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.status)
    TextView status;
    /**
     * The adapter is given this same list, so it is filled in place and never replaced.
     */
    private List<UnionBean> towns = new ArrayList<>();

    /**
     * Only sectionId is stored; type and townType are not used.
     */
    public static TownListFragment newInstance(String type, String sectionId, int townType) {
        return with(new TownListFragment(), sectionId);
    }

    /**
     * Generic so that subclasses such as Town3ListFragment reuse it and get their own type back.
     * It sets a new bundle that holds only sectionId.
     */
    static <T extends TownListFragment> T with(T fragment, String sectionId) {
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
        list.setAdapter(new CommonAdapter<UnionBean>(getActivity(), R.layout.item_section_text, towns) {
            @Override
            protected void convert(ViewHolder holder, UnionBean item, int position) {
                holder.setText(R.id.title, item.getName());
            }
        });
        // The load starts after the adapter is attached, because showUnions reaches the adapter
        // through list.getAdapter().
        new TownPresenterImpl(this).loadSections(getArguments().getString("sectionId"));
        return view;
    }

    @Override
    public void showUnions(List<UnionBean> banners) {
        // Appends rather than replaces, so a second result would add to the rows already shown.
        towns.addAll(banners);
        list.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showParseError(String msg) {
        showStatus(msg);
    }

    @Override
    public void showEmpty(String msg) {
        showStatus(msg);
    }

    @Override
    public void showNetworkError(String msg) {
        showStatus(msg);
    }

    /**
     * Makes the status visible; the list is left as it is.
     */
    private void showStatus(String msg) {
        status.setText(msg);
        status.setVisibility(View.VISIBLE);
    }
}
