// Stand-in for SmartRefreshLayout's OnRefreshListener (not served on a registry): the real name of
// the refresh listener `b.d`; onRefresh and b are aliases.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.b.d;

public interface OnRefreshListener extends d {
    default void onRefresh(RefreshLayout refreshLayout) {
    }

    @Override
    default void b(RefreshLayout refreshLayout) {
        onRefresh(refreshLayout);
    }
}
