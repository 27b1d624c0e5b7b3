/*
 * Mutable upload record: local path, index, postion, type, resulting url, and a viewId and
 * viewText, each with a getter and a setter.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class UploadBean {
    private String path;
    /**
     * index and postion are separate ints that default to 0, so a read of 0 cannot tell an unset
     * field from a real zero.
     */
    private int index;
    private int postion;
    private int type;
    /**
     * path and url are independent; setting one leaves the other unchanged.
     */
    private String url;
    private int viewId;
    private String viewText;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public String getViewText() {
        return viewText;
    }

    public void setViewText(String viewText) {
        this.viewText = viewText;
    }
}
