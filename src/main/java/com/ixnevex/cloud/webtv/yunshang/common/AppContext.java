/*
 * Application class that stores itself in a static field from onCreate on, sets up the storage
 * library, ad launcher, router login interceptor and chat profile source, and presets four keys to
 * 0. Every static getter returns that same instance, every key getter reads the same synchronized
 * map, and every map getter returns that map itself, so a write through any of them is seen by
 * all.
 */
package com.ixnevex.cloud.webtv.yunshang.common;

import android.app.Activity;
import android.app.Application;

import cn.com.ad4.quad.launch.AdLauncher;
import cn.leancloud.chatkit.b_2;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.circle.message.chat.ChatUserInfoLoader;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginInterceptor;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: one key/value store for the whole app (user, token, configuration), reached
 * under the names its callers use, and the list of open activities.
 */
public class AppContext extends Application {
    private static AppContext instance;
    /**
     * A synchronized map serializes single get and put calls; iterating the map handed out by the
     * map getters still needs a lock on it.
     */
    private final Map<String, Object> store = Collections.synchronizedMap(new HashMap<String, Object>());
    /**
     * Filled and emptied through AppActivityManager; remove drops the first entry equal to the
     * given activity.
     */
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the setup calls, so anything they reach through getInstance() finds the
        // instance.
        instance = this;
        Hawk.init(this).build();
        AdLauncher.start(this, ChannelConfig.SITE_NAME);
        Router.addInterceptor(new LoginInterceptor());
        b_2.a().setProfileProvider(ChatUserInfoLoader.getInstance());
        // These keys start at Integer 0, so reads of them return 0 rather than null before a real
        // value is stored.
        for (String key : new String[]{"homeGray", "linkShare", "minPlay", "commentNum"}) {
            store.put(key, 0);
        }
    }

    /**
     * Returns null until onCreate has run.
     */
    public static AppContext getInstance() {
        return instance;
    }

    public static AppContext getAppContext() {
        return instance;
    }

    public static AppContext b() {
        return instance;
    }

    public static AppContext getCache() {
        return instance;
    }

    public static AppContext getAppCache() {
        return instance;
    }

    public static AppContext getStore() {
        return instance;
    }

    /**
     * Returns null for any key never put, except the four preset ones.
     */
    public Object get(String key) {
        return store.get(key);
    }

    public void put(String key, Object value) {
        store.put(key, value);
    }

    public Object getValue(String key) {
        return get(key);
    }

    public Object getParam(String key) {
        return get(key);
    }

    public Object getAttribute(String key) {
        return get(key);
    }

    public Object getConfig(String key) {
        return get(key);
    }

    public Object getPreference(String key) {
        return get(key);
    }

    public Object getProperty(String key) {
        return get(key);
    }

    public Object a(String key) {
        return get(key);
    }

    /**
     * Returns the live map, not a copy, as do the other map getters below.
     */
    public Map<String, Object> a() {
        return store;
    }

    public Map<String, Object> getUserData() {
        return store;
    }

    public Map<String, Object> getAppData() {
        return store;
    }

    public Map<String, Object> getGlobalParams() {
        return store;
    }

    public Map<String, Object> getConfigMap() {
        return store;
    }

    public Map<String, Object> getConfig() {
        return store;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
