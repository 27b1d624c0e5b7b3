// Stand-in for SmartRefreshLayout's RefreshFooter interface (not served on a registry).
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.a.f;

public interface RefreshFooter extends f {
}
