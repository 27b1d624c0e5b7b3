/*
 * A meeting room's name and address, both read-only strings.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class MeetingRoomBean {
    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
