/*
 * Read-only holder for a single title string.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class UnionRecBean {
    private String title;

    public String getTitle() {
        return title;
    }
}
