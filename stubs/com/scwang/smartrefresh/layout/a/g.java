// Stand-in for SmartRefreshLayout's RefreshHeader interface under its obfuscated name (not served on a
// registry): implemented by views shown above the content while refreshing.
package com.scwang.smartrefresh.layout.a;

public interface g {
}
