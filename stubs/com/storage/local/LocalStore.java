// Stand-in for a local key/value storage library (not served on a registry): the app's one key/value
// store, com.a.a.h, under this name.
package com.storage.local;

import com.a.a.h;

public class LocalStore {
    public static boolean contains(String key) {
        return h.c(key);
    }
}
