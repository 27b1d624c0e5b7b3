/*
 * Read-only item record with a title, a cover, two prices kept as Strings, an int sales volume and
 * a click url.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class QuanDetailsBean {
    private String title;
    private String cover;
    /**
     * Prices are Strings, so arithmetic needs parsing first, for example new
     * BigDecimal(price_pre).
     */
    private String price_pre;
    private String price_behind;
    private int volume;
    private String click_url;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getPrice_pre() {
        return price_pre;
    }

    public String getPrice_behind() {
        return price_behind;
    }

    public int getVolume() {
        return volume;
    }

    public String getClick_url() {
        return click_url;
    }
}
