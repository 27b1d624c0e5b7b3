package com.ixnevex.cloud.webtv.yunshang.utils;

import android.content.Context;

/**
 * Holds the current screen's context; requests are tagged with it so that screen can cancel them.
 */
public class ContextHolder {
    private static final ContextHolder instance = new ContextHolder();
    private Context context;

    public static ContextHolder getOrCreateInstance() {
        return instance;
    }

    public static ContextHolder getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Holds whatever was set last, and nothing here clears it. getContext, getCurrent and getTag
     * all return this same context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public Object getCurrent() {
        return context;
    }

    public Object getTag() {
        return context;
    }
}
