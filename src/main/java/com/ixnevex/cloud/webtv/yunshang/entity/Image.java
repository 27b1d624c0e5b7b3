/*
 * Holds one image URL, set once by the constructor and read through getUrl().
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class Image {
    private String url;

    public Image(String url, int width, int height) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
