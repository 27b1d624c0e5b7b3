/*
 * Read-only holder for a single username string.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class TokenBean {
    private String username;

    public String getUsername() {
        return username;
    }
}
