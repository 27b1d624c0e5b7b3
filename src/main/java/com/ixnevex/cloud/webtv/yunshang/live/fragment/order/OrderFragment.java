/*
 * Displays named sections in a vertical list under a loading mask. onCreateView sets the mask to
 * loading and asks a SectionPresenter for the sections using the string stored by newInstance. The
 * view callbacks then either fill the list and mark success, or switch the mask to its error,
 * empty or no-network state with the given message.
 */
package com.ixnevex.cloud.webtv.yunshang.live.fragment.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.weavey.loading.lib.LoadingLayout;

import java.util.List;

/**
 * The sections of the given ids, as a list of their names.
 */
public class OrderFragment extends Fragment implements OrderContract.OrderFragmentView {
    private LoadingLayout loadMask;
    private LinearLayout sectionList;

    /**
     * The argument bundle carries the sections string, so the fragment must be built here for
     * onCreateView to find it; getArguments() is null otherwise.
     */
    public static OrderFragment newInstance(String sections) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString("sections", sections);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_order, container, false);
        loadMask = root.findViewById(R.id.load_mask);
        sectionList = root.findViewById(R.id.section_list);
        // Loading is set before the request, so any callback that follows replaces it with its own
        // state.
        loadMask.setStatus(LoadingLayout.Loading);
        new SectionPresenter(this).requestSections(getArguments().getString("sections"));
        return root;
    }

    @Override
    public void showSections(List<UnionBean> sections) {
        loadMask.setStatus(LoadingLayout.Success);
        // Clearing first makes a repeated callback replace the names rather than append them; an
        // empty list shows success with no rows.
        sectionList.removeAllViews();
        for (UnionBean section : sections) {
            TextView name = (TextView) getLayoutInflater().inflate(R.layout.item_order_section, sectionList, false);
            name.setText(section.getName());
            sectionList.addView(name);
        }
    }

    @Override
    public void showParseError(String message) {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.b(message);
    }

    @Override
    public void showEmpty(String message) {
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.a(message);
    }

    @Override
    public void showNetworkError(String message) {
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.c(message);
    }
}
