/*
 * Product record with ids, titles, cover, two prices as Strings, sales volume and a nested list of
 * further ShopDetailsBean items. Title, subtitle, cover, item_id and is_tmall have setters;
 * prices, volume and the nested list are read-only.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

public class ShopDetailsBean {
    private int id;
    private String title;
    private String subtitle;
    private String cover;
    /**
     * item_id is a long; narrowing it to int silently drops the high bits of any value above
     * 2147483647.
     */
    private long item_id;
    private int is_tmall;
    private String price_pre;
    private String price_behind;
    private int volume;
    /**
     * ppzc nests the same type, so each element may carry its own ppzc list; ppzc_total is stored
     * separately, not computed from ppzc.size().
     */
    private List<ShopDetailsBean> ppzc;
    private int ppzc_total;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getItem_id() {
        return item_id;
    }

    public void setItem_id(long item_id) {
        this.item_id = item_id;
    }

    public int getIs_tmall() {
        return is_tmall;
    }

    public void setIs_tmall(int is_tmall) {
        this.is_tmall = is_tmall;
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

    public List<ShopDetailsBean> getPpzc() {
        return ppzc;
    }

    public int getPpzc_total() {
        return ppzc_total;
    }
}
