/*
 * News list entry. Its id, title, type, logo, redirect URL, date, source, catalog id, live type,
 * hit count and room id are all strings. It also has an int comment count and three int style
 * flags. Only the id has a setter, so it can be reassigned after loading while the rest stays
 * fixed.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class NewsBean {
    private String ID;
    private String title;
    private String type;
    private String logo;
    private String redirectURL;
    private String publishDate;
    private String source;
    private String catalogID;
    private String livetype;
    /**
     * Hit count and room id are strings here, unlike the int counts below, so any numeric use
     * needs parsing first.
     */
    private String hitCount;
    private String roomId;
    private int commentCount;
    private int commonStyle;
    private int pluralPicsFlag;
    private int videoStyle;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getLogo() {
        return logo;
    }

    public String getRedirectURL() {
        return redirectURL;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getSource() {
        return source;
    }

    public String getCatalogID() {
        return catalogID;
    }

    public String getLivetype() {
        return livetype;
    }

    public String getHitCount() {
        return hitCount;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getCommonStyle() {
        return commonStyle;
    }

    public int getPluralPicsFlag() {
        return pluralPicsFlag;
    }

    public int getVideoStyle() {
        return videoStyle;
    }
}
