/*
 * Read-only catalog entry holding a single name string.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class VoteCampaignCatalogBean {
    private String name;

    public String getName() {
        return name;
    }
}
