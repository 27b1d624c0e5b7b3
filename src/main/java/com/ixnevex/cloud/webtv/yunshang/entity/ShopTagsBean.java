package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

public class ShopTagsBean {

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
