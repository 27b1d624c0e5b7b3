/*
 * Common news item, used directly and as the base of AdvHomeBean, GatherBean and HomeBean's two
 * nested types. It holds a title, ids, URL, cover, style and type codes, counts, origin, up to
 * three picture URLs, a live type and a top style. It implements Serializable, so it can pass
 * through Java serialization; the transient NativeAd field is skipped in that process and comes
 * back null. The no-arg constructor leaves every field at its default. The full constructor fills
 * every field except topStyle and quadNativeAd.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import cn.com.ad4.quad.view.NativeAd;

import java.io.Serializable;

public class GlobalNewsBean implements Serializable {
    private String title;
    private String newsId;
    private String url;
    private String cover;
    private int newsStyle;
    private String publishDate;
    private String type;
    private int scanNum;
    private String origin;
    private String catalogId;
    /**
     * Unlike the other fields, this one is public, so it can be set directly as well as through
     * the full constructor. It defaults to false.
     */
    public boolean hasPicture;
    private String pictureOne;
    private String pictureTwo;
    private String pictureThree;
    private String livetype;
    private int commentNum;
    private String topStyle;
    /**
     * This field has no setter, and the full constructor skips it. It is also private, so here
     * getQuadNativeAd() returns null unless the field is assigned by reflection.
     */
    private transient NativeAd quadNativeAd;

    public GlobalNewsBean() {
    }

    public GlobalNewsBean(String title, String newsId, String url, String cover, int newsStyle, String publishDate, String type, int scanNum, String origin, String catalogId, boolean hasPicture, String pictureOne, String pictureTwo, String pictureThree, String livetype, int commentNum) {
        this.title = title;
        this.newsId = newsId;
        this.url = url;
        this.cover = cover;
        this.newsStyle = newsStyle;
        this.publishDate = publishDate;
        this.type = type;
        this.scanNum = scanNum;
        this.origin = origin;
        this.catalogId = catalogId;
        this.hasPicture = hasPicture;
        this.pictureOne = pictureOne;
        this.pictureTwo = pictureTwo;
        this.pictureThree = pictureThree;
        this.livetype = livetype;
        this.commentNum = commentNum;
    }

    public String getTitle() {
        return title;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }

    public int getNewsStyle() {
        return newsStyle;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getType() {
        return type;
    }

    public int getScanNum() {
        return scanNum;
    }

    public String getOrigin() {
        return origin;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public boolean isHasPicture() {
        return hasPicture;
    }

    public String getPictureOne() {
        return pictureOne;
    }

    public String getPictureTwo() {
        return pictureTwo;
    }

    public String getPictureThree() {
        return pictureThree;
    }

    public String getLivetype() {
        return livetype;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getTopStyle() {
        return topStyle;
    }

    public NativeAd getQuadNativeAd() {
        return quadNativeAd;
    }
}
