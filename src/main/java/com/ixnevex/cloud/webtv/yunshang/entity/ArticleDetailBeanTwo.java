/*
 * Article detail made of a title and an ordered list of Content items, each carrying one text
 * string.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

public class ArticleDetailBeanTwo {
    private String title;
    private List<Content> content;

    public String getTitle() {
        return title;
    }

    public List<Content> getContent() {
        return content;
    }

    public static class Content {
        private String text;

        public String getText() {
            return text;
        }
    }
}
