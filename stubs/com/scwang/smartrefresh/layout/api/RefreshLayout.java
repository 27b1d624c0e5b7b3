// Stand-in for SmartRefreshLayout's RefreshLayout interface (not served on a registry): the type its
// listeners are handed; SmartRefreshLayout implements it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
