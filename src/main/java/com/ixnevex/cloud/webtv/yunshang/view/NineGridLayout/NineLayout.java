/*
 * Arranges image views from a NineGridAdapter: setAdapter rebuilds the children and picks the
 * column count, onMeasure sizes each cell from a third of the content width, and onLayout places
 * them row by row using the cell size and columns kept in fields. Tap handlers read the listener
 * when tapped, so it can be set before or after setAdapter.
 */
package com.ixnevex.cloud.webtv.yunshang.view.NineGridLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the adapter's images out in a grid of up to three columns (two for four images, one
 * larger cell for a single image). A tap reports this layout and the image's index.
 */
public class NineLayout extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private OnItemClickListener listener;
    private int gap;
    private int columns = 3;
    private int cell;

    public NineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGap(int gap) {
        this.gap = gap;
        requestLayout();
    }

    public void setOnItemClickListerner(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setAdapter(NineGridAdapter adapter) {
        removeAllViews();
        // More than nine images are cut to nine; a null adapter counts as none and hides the view.
        int count = Math.min(adapter == null ? 0 : adapter.getCount(), 9);
        columns = count == 4 ? 2 : 3;
        setVisibility(count == 0 ? GONE : VISIBLE);
        for (int i = 0; i < count; i++) {
            final int position = i;
            // No view is reused; each call builds the children afresh from the adapter.
            View child = adapter.getView(i, null);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(NineLayout.this, position);
                    }
                }
            });
            addView(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        // The cell stays a third of the width even with two columns. Width 300 and gap 6 give
        // cells of 96, so two rows are 198 tall; a single image gets one cell of 198.
        cell = (width - gap * 2) / 3;
        if (count == 1) {
            cell = cell * 2 + gap;
        }
        int rows = (count + columns - 1) / columns;
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap;
        // The height spec is not consulted.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columns) * (cell + gap);
            int top = getPaddingTop() + (i / columns) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
