// Stand-in for hongyang's base-adapter HeaderAndFooterWrapper (not served on a registry): shows the added
// header views as the first rows, then the wrapped adapter's rows (positions shift by the header count), then
// the added footer views.
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * In this stub, each header and footer row takes one grid cell. The library's wrapper makes them
 * span the full width of a GridLayoutManager and a full row of a staggered grid.
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter innerAdapter;

    @SuppressWarnings("rawtypes")
    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
    }

    /** addHeaderView */
    public void a(View view) {
        headerViews.add(view);
    }

    public void addFootView(View view) {
        footerViews.add(view);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) return BASE_ITEM_TYPE_HEADER + position;
        int footer = position - headerViews.size() - innerAdapter.getItemCount();
        if (footer >= 0) return BASE_ITEM_TYPE_FOOTER + footer;
        return innerAdapter.getItemViewType(position - headerViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int header = viewType - BASE_ITEM_TYPE_HEADER;
        if (header >= 0 && header < headerViews.size()) {
            return ViewHolder.createViewHolder(parent.getContext(), headerViews.get(header));
        }
        if (viewType >= BASE_ITEM_TYPE_FOOTER) {
            return ViewHolder.createViewHolder(parent.getContext(), footerViews.get(viewType - BASE_ITEM_TYPE_FOOTER));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < headerViews.size() || position >= headerViews.size() + innerAdapter.getItemCount()) return;
        innerAdapter.onBindViewHolder(holder, position - headerViews.size());
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + innerAdapter.getItemCount() + footerViews.size();
    }
}
