/*
 * Shows a list of activities by name in a RecyclerView built in code. The first list comes from
 * the factory and is copied into acts. Later lists arrive as PracticeListEvent on the main thread;
 * each replaces acts in place and refreshes the adapter. Bus registration follows the view: it
 * starts in onCreateView and ends in onDestroyView, so events are received only while the view
 * exists.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.newhome.fragment.act;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeAcitivityBean;
import com.ixnevex.cloud.webtv.yunshang.utils.event.BusProvider;
import com.ixnevex.cloud.webtv.yunshang.utils.event.Events;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/** the practice home's tab of recommended activities; a refresh of the home hands it the new list */
public class PracticeHomeActFragment extends Fragment {

    /**
     * The adapter holds this same list, so it is only cleared and refilled, never replaced.
     */
    private List<PracticeAcitivityBean> acts = new ArrayList<>();
    private CommonAdapter<PracticeAcitivityBean> adapter;

    /**
     * instId is not used. A null list leaves acts empty, and because the items are copied, later
     * changes to the caller's list do not reach this fragment.
     */
    public static PracticeHomeActFragment newInstance(List<PracticeAcitivityBean> acts, String instId) {
        PracticeHomeActFragment fragment = new PracticeHomeActFragment();
        if (acts != null) fragment.acts.addAll(acts);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter = new CommonAdapter<PracticeAcitivityBean>(getContext(), R.layout.item_practice_study_two, acts) {
            @Override
            protected void convert(ViewHolder holder, PracticeAcitivityBean act, int position) {
                holder.setText(R.id.title, act.getName());
            }
        });
        // Registers only after the adapter is created, because refresh calls the adapter.
        BusProvider.getInstance().register(this);
        return list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(Events.PracticeListEvent event) {
        acts.clear();
        // An event with a null list leaves the list empty.
        if (event.getPracticeList() != null) acts.addAll(event.getPracticeList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
    }
}
