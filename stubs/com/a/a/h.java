// Stand-in for the app's obfuscated key/value store (Hawk-like): hands on to the served Hawk,
// which AppContext initialises; values outlive a restart.
package com.a.a;

import com.orhanobut.hawk.Hawk;

public class h {
    public static <T> boolean a(String key, T value) {
        return Hawk.put(key, value);
    }

    public static <T> T a(String key) {
        return Hawk.get(key);
    }

    public static boolean b(String key) {
        return Hawk.delete(key);
    }

    public static boolean c(String key) {
        return Hawk.contains(key);
    }
}
