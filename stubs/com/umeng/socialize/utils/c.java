// Stand-in for UMeng share's log utility (not served on a registry), by its obfuscated name: b(tag, msg)
// logs at debug level.
package com.umeng.socialize.utils;

import android.util.Log;

public class c {
    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }
}
