// Stand-in for UMeng share's ShareBoardConfig (not served on a registry), by its obfuscated name: the
// share board's look, not drawn (c, e: the menu style and the title position constants).
package com.umeng.socialize.shareboard;

public class b {
    public static final int c = 1;
    public static final int e = 3;

    /**
     * Each setter here ignores its argument and returns this unchanged; the library's config keeps
     * it.
     */
    public b e(int style) {
        return this;
    }

    public b f(int position) {
        return this;
    }

    public b d(boolean visible) {
        return this;
    }

    public b c(boolean visible) {
        return this;
    }
}
