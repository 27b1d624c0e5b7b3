/*
 * Wraps a list of ShopDetailsBean in a single data field with one getter.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

public class AlbumShopBean {
    private List<ShopDetailsBean> data;

    public List<ShopDetailsBean> getData() {
        return data;
    }
}
