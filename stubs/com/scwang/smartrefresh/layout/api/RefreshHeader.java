// Stand-in for SmartRefreshLayout's RefreshHeader interface (not served on a registry).
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.a.g;

public interface RefreshHeader extends g {
}
