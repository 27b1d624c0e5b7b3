/*
 * A news list entry carrying only a title and a source string.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class JLMultiNewsListBean {
    private String title;
    private String source;

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }
}
