/*
 * Read-only room record with an id, a name, a cover and an integer click count that reads 0 when
 * never assigned.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class RoomBean {
    private int roomId;
    private String roomName;
    private String roomCover;
    private int click;

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomCover() {
        return roomCover;
    }

    public int getClick() {
        return click;
    }
}
