/*
 * Shows a simple list of politicians, each as a name with a job line beneath it. The fragment
 * creates a presenter once when its view is built and asks it to load. The results come back
 * through showPoliticians, and failures through showError.
 */
package com.ixnevex.cloud.webtv.yunshang.news.politician;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.PoliticianHomeBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

public class PoliticianFragment extends BaseFragment implements PoliticianContract.PoliticianView {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.status)
    TextView status;
    /**
     * This is the same list instance given to the adapter, so updates must change its contents
     * rather than replace the list.
     */
    private List<PoliticianHomeBean> politicians = new ArrayList<>();

    public static PoliticianFragment newInstance() {
        return new PoliticianFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_section_list, container, false);
        ButterKnife.bind(this, view);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new CommonAdapter<PoliticianHomeBean>(getActivity(), R.layout.item_section_text, politicians) {
            @Override
            protected void convert(ViewHolder holder, PoliticianHomeBean item, int position) {
                holder.setText(R.id.title, item.getName()).setText(R.id.info, item.getJob());
            }
        });
        // The presenter is not kept in a field, and the load is requested only once per view
        // creation.
        new PoliticianPresenterImpl(this).loadPoliticians();
        return view;
    }

    @Override
    public void showPoliticians(List<PoliticianHomeBean> politicians) {
        // Clearing before adding makes each reply replace the previous contents, with no
        // duplicates.
        this.politicians.clear();
        this.politicians.addAll(politicians);
        list.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showError(String message) {
        // The message appears in the status text, and the list keeps whatever it last showed.
        status.setText(message);
        status.setVisibility(View.VISIBLE);
    }
}
