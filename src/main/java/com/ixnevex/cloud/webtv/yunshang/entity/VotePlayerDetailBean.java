/*
 * Read-only detail with an id, a title and a time, all kept as Strings.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class VotePlayerDetailBean {
    private String id;
    private String title;
    private String time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }
}
