// Stand-in for UMeng share's SnsPlatform (not served on a registry), by its obfuscated name: a button of
// the share board; a is its keyword, b its shown word.
package com.umeng.socialize.shareboard;

public class d {
    public final String a;
    public final String b;

    public d(String keyword, String showWord) {
        a = keyword;
        b = showWord;
    }
}
