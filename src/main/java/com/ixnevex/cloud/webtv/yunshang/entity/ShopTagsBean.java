/*
 * Category with an id, a name and an ArrayList of subcategories, each a cat2 name and a url.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopTagsBean {
    private int id;
    private String cat;
    private ArrayList<SecTagsBean> sec_tags;

    public int getId() {
        return id;
    }

    public String getCat() {
        return cat;
    }

    public ArrayList<SecTagsBean> getSec_tags() {
        return sec_tags;
    }

    /**
     * SecTagsBean is Serializable though the outer class is not, so the ArrayList of sub-tags can
     * go through Java serialization on its own.
     */
    public static class SecTagsBean implements Serializable {
        private String cat2;
        private String url;

        public String getCat2() {
            return cat2;
        }

        public String getUrl() {
            return url;
        }
    }
}
