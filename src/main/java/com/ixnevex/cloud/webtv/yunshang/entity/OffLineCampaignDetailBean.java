/*
 * Holds one content string for an offline campaign detail.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class OffLineCampaignDetailBean {
    private String content;

    public String getContent() {
        return content;
    }
}
