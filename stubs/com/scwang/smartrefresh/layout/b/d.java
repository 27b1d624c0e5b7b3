// Stand-in for SmartRefreshLayout's refresh listener under its obfuscated name (not served on a
// registry): b(layout) is called when a refresh starts; callers write it with either parameter type.
package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface d {
    default void b(j refreshLayout) {
        b((RefreshLayout) refreshLayout);
    }

    default void b(RefreshLayout refreshLayout) {
    }
}
