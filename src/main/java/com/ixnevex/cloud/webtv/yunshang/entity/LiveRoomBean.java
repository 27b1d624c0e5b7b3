/*
 * One live room entry: id, title, logo, hit count, live type, type, room id, status and a limited
 * flag. The only constructor sets livetype, type and limited. An instance built in code therefore
 * has null strings and a room id of 0 for every other field. None of those fields has a setter, so
 * their values can only be assigned from outside this class, for example by reflection.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class LiveRoomBean {
    private String id;
    private String title;
    private String logo;
    private String hitcount;
    private String livetype;
    private String type;
    private int roomId;
    private String status;
    private boolean limited;

    public LiveRoomBean(String livetype, String type, boolean limited) {
        this.livetype = livetype;
        this.type = type;
        this.limited = limited;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getHitcount() {
        return hitcount;
    }

    public String getLivetype() {
        return livetype;
    }

    public String getType() {
        return type;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getStatus() {
        return status;
    }

    public boolean isLimited() {
        return limited;
    }
}
