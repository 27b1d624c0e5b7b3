/*
 * Read-only pair of a token and a username, both null unless assigned outside this class.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class UserBean {
    private String token;
    private String username;

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }
}
