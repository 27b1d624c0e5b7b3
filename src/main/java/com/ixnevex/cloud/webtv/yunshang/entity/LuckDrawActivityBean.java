/*
 * Lucky draw activity summary: id, title, and start and end times. All are read-only strings, so
 * the times must be parsed before they can be compared.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class LuckDrawActivityBean {
    private String id;
    private String title;
    private String startTime;
    private String endTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
