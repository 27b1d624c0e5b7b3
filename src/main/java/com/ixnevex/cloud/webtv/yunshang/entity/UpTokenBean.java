/*
 * Read-only pair of a token string and a domain string.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class UpTokenBean {
    private String token;
    private String domain;

    public String getToken() {
        return token;
    }

    public String getDomain() {
        return domain;
    }
}
