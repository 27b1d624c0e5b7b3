// Stand-in for SmartRefreshLayout's RefreshFooter interface under its obfuscated name (not served on a
// registry): implemented by views shown below the content while loading more.
package com.scwang.smartrefresh.layout.a;

public interface f {
}
