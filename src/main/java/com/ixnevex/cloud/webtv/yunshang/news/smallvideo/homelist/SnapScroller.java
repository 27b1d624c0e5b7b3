/*
 * Snaps a vertical RecyclerView so one item lines up with the top, centre or bottom of the list,
 * and reports which item is current. A user drag sets a flag, and when scrolling stops the item
 * whose top and bottom gaps are most equal is snapped. selectPosition snaps an on-screen item
 * directly, or first smooth-scrolls to it and lets the idle handler snap it. Every snap calls
 * onPageSnapped; onPageSelected fires only when the position changes.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.homelist;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

public class SnapScroller {
    public static final int alignTop = 1;
    public static final int alignCenter = 2;
    public static final int alignBottom = 3;
    /**
     * Defaults to centre; any value other than the three constants leaves snapToPosition without a
     * scroll, though listeners are still called.
     */
    private int alignMode = alignCenter;
    /**
     * Starts at -1, below any adapter position, so the first snap always fires onPageSelected.
     */
    private int currentPosition = -1;
    private int targetPosition = -1;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private PageListener pageListener;
    private boolean snapOnIdle = false;
    private boolean scrollPending = false;
    private LinearInterpolator interpolator;

    public SnapScroller(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The RecyclerView must already have a LinearLayoutManager; the cast fails for any other
        // type, and with none set the field is null.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        interpolator = new LinearInterpolator();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (snapOnIdle) {
                            snapOnIdle = false;
                            snapToPosition(findNearestPosition());
                        }
                        // A far target was first brought on screen by a smooth scroll; only once that
                        // scroll is idle does its child exist, so the exact alignment runs here.
                        if (scrollPending) {
                            scrollPending = false;
                            snapToPosition(targetPosition);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        snapOnIdle = true;
                        break;
                }
            }
        });
    }

    //计算最接近上下的child
    private int findNearestPosition() {
        int position = 0;
        int diffY = 10000;
        // Example: with a 1000 px parent, a child at top 300 and 400 px high leaves bot = 300, a
        // difference of 0, so it wins over a child at top 0 whose difference is 600.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child != null) {
                ViewGroup parent = (ViewGroup) child.getParent();
                int parentHeight = parent.getHeight();
                int top = child.getTop();
                int bot = parentHeight - top - child.getHeight();
                if (Math.abs(top - bot) < diffY) {
                    diffY = Math.abs(top - bot);
                    position = i;
                }
            }
        }
        // Adding the first visible adapter position turns the child index into an adapter
        // position; with no children this is just that first position.
        return position + layoutManager.findFirstVisibleItemPosition();
    }

    //将某个position滚动到正中央
    private void snapToPosition(int position) {
        // The first and last items are never snapped themselves: 0 becomes 1 and, with 10 items, 9
        // becomes 8, and listeners receive the adjusted value.
        if (position == 0) {
            position = 1;
        } else if (position == recyclerView.getAdapter().getItemCount() - 1) {
            position = recyclerView.getAdapter().getItemCount() - 2;
        }

        // Only a laid-out child can be measured; for an off-screen position the lookup yields null
        // and no scroll happens, though listeners still run.
        View child = recyclerView.getChildAt(position - layoutManager.findFirstVisibleItemPosition());
        if (child != null) {
            if (alignMode == alignTop) {
                int diffY = child.getTop();
                recyclerView.smoothScrollBy(0, diffY, interpolator);
            } else {
                ViewGroup parent = (ViewGroup) child.getParent();
                int parentHeight = parent.getHeight();
                int top = child.getTop();
                int bot = parentHeight - top - child.getHeight();
                if (alignMode == alignCenter) {
                    // Halving the gap difference centres the child: in a 1000 px parent a 400 px
                    // child at top 500 has bot 100, so it scrolls 200 px to reach top 300, bot
                    // 300.
                    int diffY = (top - bot) / 2;
                    recyclerView.smoothScrollBy(0, diffY, interpolator);
                } else if (alignMode == alignBottom) {
                    int diffY = -bot;
                    recyclerView.smoothScrollBy(0, diffY, interpolator);
                }
            }
        }

        if (pageListener != null) {
            pageListener.onPageSnapped(position);
        }

        if (currentPosition != position) {
            currentPosition = position;
            if (pageListener != null) {
                pageListener.onPageSelected(currentPosition);
            }
        }
    }

    // 将指定的position移动到正中央
    public void selectPosition(int position) {
        // Before the first layout there is no visible position to compare against, so the request
        // is dropped.
        if (layoutManager.findFirstVisibleItemPosition() == RecyclerView.NO_POSITION) return;
        if (position >= recyclerView.getAdapter().getItemCount()) return;
        if (targetPosition == position) return;
        targetPosition = position;
        // Off-screen targets have no child to measure, so the list scrolls to them first and the
        // snap is left to the idle handler.
        if (position < layoutManager.findFirstVisibleItemPosition() || position > layoutManager.findLastVisibleItemPosition()) {
            scrollPending = true;
            recyclerView.smoothScrollToPosition(position);
        } else {
            snapToPosition(position);
        }
    }

    // 设置对齐方式
    public void setAlignMode(int mode) {
        alignMode = mode;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    public interface PageListener {
        void onPageSnapped(int viewPosition);

        void onPageSelected(int currentPosition);
    }
}
