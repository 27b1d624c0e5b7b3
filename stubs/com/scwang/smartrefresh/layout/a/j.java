// Stand-in for SmartRefreshLayout's RefreshLayout interface under its obfuscated name (not served on a registry).
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface j extends RefreshLayout {
}
