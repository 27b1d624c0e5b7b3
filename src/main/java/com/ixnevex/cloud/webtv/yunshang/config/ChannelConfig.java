package com.ixnevex.cloud.webtv.yunshang.config;

/**
 * The channel (site) this build serves.
 */
public class ChannelConfig {
    /**
     * Passed to AdLauncher.start in AppContext.onCreate.
     */
    public static final String SITE_NAME = "taian";
    public static final String LUCK_DRAW_URL = "http://luckdraw.cityapp.example/";
}
