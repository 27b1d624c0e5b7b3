/*
 * Pairs an int image id with its URL string, both read-only through getters.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class ActivityImageBean {
    private int id;
    private String url;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
