/*
 * Read-only holder for a single message string.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class VoteInfoBean {
    private String message;

    public String getMessage() {
        return message;
    }
}
