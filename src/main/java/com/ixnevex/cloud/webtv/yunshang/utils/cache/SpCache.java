/*
 * Wraps one private SharedPreferences file named "cache_sp" as a singleton created on first use.
 * The constructor keeps the preferences and a single Editor in static fields, and each typed put,
 * remove and clear goes through that shared editor followed by apply. The typed getters read the
 * preferences and return the caller's default for missing keys. getInstance must run before any
 * other method, because the static fields stay null until then.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Cache backed by sharedPreferences; obtain the single
 * instance through getInstance(context)
 */
public class SpCache implements Cache {
    static final String PREFS_NAME = "cache_sp";
    private static SharedPreferences prefs;
    /**
     * A single editor is shared by every write. Each write is applied right away, so no pending
     * edits are left between calls.
     */
    private static SharedPreferences.Editor editor;
    private static SpCache instance;

    private SpCache(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * get the shared SpCache instance
     */
    public static SpCache getInstance(Context context) {
        // Double-checked creation under the class lock. The application context is stored so that
        // the singleton does not hold the activity or service that first called it.
        if (instance == null) {
            synchronized (SpCache.class) {
                if (instance == null) {
                    instance = new SpCache(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public Object get(String key) {
        return null;
    }

    @Override
    public void put(String key, Object value) {
    }

    /**
     * remove a value from sp
     */
    @Override
    public void remove(String key) {
        editor.remove(key);
        // apply updates the in-memory values at once, so contains and the getters see the change,
        // and it writes to disk in the background.
        editor.apply();
    }

    /**
     * use if sp contain the value
     */
    @Override
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * clear all values in sp
     */
    @Override
    public void clear() {
        // Removes every key in the "cache_sp" file, including keys written by other code through
        // the same file name.
        editor.clear().apply();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInt(String key, int defaultVal) {
        return prefs.getInt(key, defaultVal);
    }

    /**
     * The value is a boxed Long, so passing null throws NullPointerException when it is unboxed.
     */
    public void putLong(String key, Long value) {
        editor.putLong(key, value);
        editor.apply();
    }

    public long getLong(String key, long defaultVal) {
        return prefs.getLong(key, defaultVal);
    }

    public void putBoolean(String key, Boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defaultVal) {
        return prefs.getBoolean(key, defaultVal);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key, String defaultVal) {
        return prefs.getString(key, defaultVal);
    }
}
