/*
 * Message entry pointing at content: an int content id, a content type string, a title, an image
 * and a link. AppConfigBean carries a list of these.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class MessageDetailBean {
    private int contentId;
    private String contentType;
    private String title;
    private String image;
    private String link;

    public int getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
