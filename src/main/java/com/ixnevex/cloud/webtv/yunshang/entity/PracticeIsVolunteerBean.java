/*
 * Read-only status string plus an integer volId, which defaults to 0 when never assigned.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class PracticeIsVolunteerBean {
    private String status;
    private int volId;

    public String getStatus() {
        return status;
    }

    public int getVolId() {
        return volId;
    }
}
