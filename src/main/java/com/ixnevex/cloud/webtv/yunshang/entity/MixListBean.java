/*
 * Mixed list entry with an int id, a title, a logo, a type string and a hit count kept as a
 * string.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class MixListBean {
    private int id;
    private String title;
    private String logo;
    private String type;
    private String hitcount;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getType() {
        return type;
    }

    public String getHitcount() {
        return hitcount;
    }
}
