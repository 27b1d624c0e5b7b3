/*
 * Carries a work's url, type and video cover; only url can be read back, while type and videoCover
 * are set but never returned by this class.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class PlayerResultWorkBean {
    private String url;
    private String type;
    private String videoCover;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }
}
