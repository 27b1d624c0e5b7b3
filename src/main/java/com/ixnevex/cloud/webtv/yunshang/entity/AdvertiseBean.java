/*
 * Read-only advertisement entry: an image URL plus a link, link type, link id, content type and
 * catalog id. All of these are plain strings that callers interpret.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class AdvertiseBean {
    private String imageUrl;
    private String link;
    private String linkType;
    private String linkId;
    private String contentType;
    private String catalogID;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCatalogID() {
        return catalogID;
    }
}
