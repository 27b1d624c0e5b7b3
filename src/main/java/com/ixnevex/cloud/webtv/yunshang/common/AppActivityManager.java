/*
 * An eager singleton that hands adding and removing open activities to the application's list.
 */
package com.ixnevex.cloud.webtv.yunshang.common;

import android.app.Activity;

/**
 * The open activities, kept in the application's list.
 */
public class AppActivityManager {
    private static final AppActivityManager instance = new AppActivityManager();

    public static AppActivityManager getInstance() {
        return instance;
    }

    /**
     * Needs the application's onCreate to have run, since AppContext.getInstance() returns null
     * before it.
     */
    public void addActivity(Activity activity) {
        AppContext.getInstance().addActivity(activity);
    }

    public void removeActivity(Activity activity) {
        AppContext.getInstance().removeActivity(activity);
    }
}
