/*
 * Read-only live item with id, title, logo, summary, play url, an actId, and integer click, like
 * and remind counts.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class TeleTextBean {
    private int id;
    private String title;
    private String logo;
    private String summary;
    private String playUrl;
    /**
     * actId is a String while id is an int, so the two are not interchangeable without conversion.
     */
    private String actId;
    private int click;
    private int likeNum;
    private int remind;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getSummary() {
        return summary;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getActId() {
        return actId;
    }

    public int getClick() {
        return click;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getRemind() {
        return remind;
    }
}
