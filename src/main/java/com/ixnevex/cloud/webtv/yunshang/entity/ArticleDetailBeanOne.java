/*
 * Article detail holding a title and a single content string.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class ArticleDetailBeanOne {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
