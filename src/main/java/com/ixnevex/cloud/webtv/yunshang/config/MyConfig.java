package com.ixnevex.cloud.webtv.yunshang.config;

/**
 * Request settings shared by the models.
 */
public class MyConfig {
    public static final String codeKey = "cityapp-code-key";
    public static final String version = "5.2.8";
    /**
     * One flag for the whole process, shared by every caller.
     */
    public static boolean isLoading = false;
}
