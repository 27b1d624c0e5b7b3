/*
 * Holds a title, an ordered list of image-and-text pairs and an integer collect flag, all
 * read-only from outside because the class has no setters.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

public class PictureBean {
    private String title;
    private List<Content> content;
    private int isCollect;

    public String getTitle() {
        return title;
    }

    public List<Content> getContent() {
        return content;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public static class Content {
        private String image;
        private String text;

        public String getImage() {
            return image;
        }

        public String getText() {
            return text;
        }
    }
}
