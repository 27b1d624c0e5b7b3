// Stand-in for hongyang's base-adapter EmptyWrapper (not served on a registry): while the wrapped adapter
// has no rows, shows the empty view as its one row.
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ViewHolder;

public class EmptyWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_TYPE_EMPTY = Integer.MAX_VALUE - 1;
    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter innerAdapter;
    private int emptyLayoutId;

    @SuppressWarnings("rawtypes")
    public EmptyWrapper(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
    }

    /** setEmptyView(layoutId) */
    public void f(int layoutId) {
        emptyLayoutId = layoutId;
    }

    /**
     * In this stub, only a layout id can make the list count as empty. The library's EmptyWrapper
     * also accepts an empty View, and it makes the empty row span the full width of a grid.
     */
    private boolean isEmpty() {
        return emptyLayoutId != 0 && innerAdapter.getItemCount() == 0;
    }

    @Override
    public int getItemViewType(int position) {
        return isEmpty() ? ITEM_TYPE_EMPTY : innerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_EMPTY) return ViewHolder.createViewHolder(parent.getContext(), parent, emptyLayoutId);
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isEmpty()) innerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return isEmpty() ? 1 : innerAdapter.getItemCount();
    }
}
