/*
 * Binds a shared list of Section and Item objects to a grid RecyclerView, one plain TextView per
 * entry. The constructor installs a span lookup on the given GridLayoutManager so a section fills
 * a whole row while an item takes one cell. A section tap calls both listeners, asking for the
 * opposite expanded state; the adapter never changes the list itself, so rows change only when the
 * list's owner edits it and notifies.
 */
package com.ixnevex.cloud.webtv.yunshang.view.expandableView;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows the display list of ExpandableGridManager: section headers across the whole row (a tap
 * toggles them), items one to a cell.
 */
public class SectionedExpandableGridAdapter extends RecyclerView.Adapter<SectionedExpandableGridAdapter.Holder> {
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_ITEM = 1;
    private final Context context;
    /**
     * Held by reference, so edits made by the list's owner are what positions refer to.
     */
    private final ArrayList<Object> displayList;
    private final ExpandableClickListener clickListener;
    private final SectionToggleListener toggleListener;

    public SectionedExpandableGridAdapter(Context context, ArrayList<Object> displayList, final GridLayoutManager layoutManager,
                                          ExpandableClickListener clickListener, SectionToggleListener toggleListener) {
        this.context = context;
        this.displayList = displayList;
        this.clickListener = clickListener;
        this.toggleListener = toggleListener;
        // Replaces any span lookup already on the manager.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return getItemViewType(position) == TYPE_SECTION ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a Section is treated as an item, and onBindViewHolder casts it to
        // Item.
        return displayList.get(position) instanceof Section ? TYPE_SECTION : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return displayList.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // Full width inside its span, so a section stretches across the row.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setPadding(20, 20, 20, 20);
        view.setGravity(viewType == TYPE_SECTION ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
        if (viewType == TYPE_SECTION) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Object entry = displayList.get(position);
        TextView view = (TextView) holder.itemView;
        if (entry instanceof Section) {
            final Section section = (Section) entry;
            // An arrow after the name shows the state: up when expanded, down when collapsed.
            view.setText(section.getBean().getName() + (section.isExpanded() ? "  ▲" : "  ▼"));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both listeners are called with no null check, so both must be given.
                    // onToggle receives the wanted new state, the inverse of the current one.
                    clickListener.onSectionClick(section);
                    toggleListener.onToggle(section, !section.isExpanded());
                }
            });
        } else {
            final Item item = (Item) entry;
            view.setText(item.getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(item);
                }
            });
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
