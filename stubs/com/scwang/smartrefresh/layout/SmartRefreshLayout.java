// Stand-in for SmartRefreshLayout (not served on a registry): holds one content view with a header
// above it and a footer below it; a pull down at the top starts a refresh, a pull up at the end (or, with
// auto load on, scrolling a list to its end) loads more; autoRefresh()/autoLoadMore() start them from
// code, g()/h() finish them. The one-letter members are the obfuscated names its callers use.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.a.f;
import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.b.b;
import com.scwang.smartrefresh.layout.b.d;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A pull is judged only when the finger lifts, and the header or footer just appears or hides with
 * no drag offset or animation, unlike the library, which moves the content with the finger and
 * animates the header open before refreshing.
 */
public class SmartRefreshLayout extends LinearLayout implements j {
    private View content, header, footer;
    private d refreshListener;
    private b loadMoreListener;
    private boolean enableRefresh = true, enableLoadMore, manualLoadMore, enableAutoLoadMore = true;
    private boolean refreshing, loading;
    private final int touchSlop;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof g || child instanceof f || content != null) return;
        content = child;
        content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && enableAutoLoadMore && !recyclerView.canScrollVertically(1)) autoLoadMore();
                }
            });
        }
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader refreshHeader) {
        return a((g) refreshHeader);
    }

    public SmartRefreshLayout a(g refreshHeader) {
        if (header != null) removeView(header);
        header = (View) refreshHeader;
        header.setVisibility(refreshing ? VISIBLE : GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter refreshFooter) {
        return a((f) refreshFooter);
    }

    public SmartRefreshLayout a(f refreshFooter) {
        if (footer != null) removeView(footer);
        footer = (View) refreshFooter;
        footer.setVisibility(loading ? VISIBLE : GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        return a((d) listener);
    }

    public SmartRefreshLayout a(d listener) {
        refreshListener = listener;
        return this;
    }

    /** setOnLoadMoreListener: also turns loading more on unless b(..) has set it */
    public SmartRefreshLayout a(b listener) {
        loadMoreListener = listener;
        if (!manualLoadMore) enableLoadMore = listener != null;
        return this;
    }

    /** setEnableLoadMore */
    public SmartRefreshLayout b(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    /** setEnableRefresh */
    public SmartRefreshLayout c(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    /** setEnableAutoLoadMore: load more when a list is scrolled to its end */
    public SmartRefreshLayout q(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || loading) return false;
        refreshing = true;
        if (header != null) header.setVisibility(VISIBLE);
        if (refreshListener != null) refreshListener.b(this);
        return true;
    }

    public boolean autoLoadMore() {
        if (!enableLoadMore || refreshing || loading) return false;
        loading = true;
        if (footer != null) footer.setVisibility(VISIBLE);
        if (loadMoreListener != null) loadMoreListener.a(this);
        return true;
    }

    /** finishRefresh */
    public SmartRefreshLayout g() {
        // The header hides at once here, unlike the library, which lets it scroll back with an
        // animation after a short delay.
        refreshing = false;
        if (header != null) header.setVisibility(GONE);
        return this;
    }

    /** finishLoadMore */
    public SmartRefreshLayout h() {
        loading = false;
        if (footer != null) footer.setVisibility(GONE);
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull(ev.getY() - downY) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int pull = pull(ev.getY() - downY);
                if (pull > 0) autoRefresh();
                else if (pull < 0) autoLoadMore();
                return true;
            default:
                return true;
        }
    }

    /** 1: a pull down that can start a refresh, -1: a pull up that can load more, 0: neither */
    private int pull(float dy) {
        if (content == null) return 0;
        if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) return 1;
        if (dy < -touchSlop && enableLoadMore && !content.canScrollVertically(1)) return -1;
        return 0;
    }
}
