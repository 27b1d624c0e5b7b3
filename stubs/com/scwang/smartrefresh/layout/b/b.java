// Stand-in for SmartRefreshLayout's load-more listener under its obfuscated name (not served on a
// registry): a(layout) is called when loading more starts; callers write it with either parameter type.
package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface b {
    default void a(j refreshLayout) {
        a((RefreshLayout) refreshLayout);
    }

    default void a(RefreshLayout refreshLayout) {
    }
}
