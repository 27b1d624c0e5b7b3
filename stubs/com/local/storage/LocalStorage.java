// Stand-in for a local key/value storage library (not served on a registry): the app's one key/value
// store, com.a.a.h, under this name.
package com.local.storage;

import com.a.a.h;

public class LocalStorage {
    public static <T> boolean put(String key, T value) {
        return h.a(key, value);
    }
}
