/*
 * Read-only vote entry: a String id, a name, an image and an int vote count that reads 0 when
 * never assigned.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class VotePlayerBean {
    private String id;
    private String name;
    private String image;
    private int votes;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getVotes() {
        return votes;
    }
}
