/*
 * Article detail with a title, text paragraphs that reuse ArticleDetailBeanTwo.Content, and a list
 * of image paths.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

public class ArticleDetailBeanThree {
    private String title;
    private List<ArticleDetailBeanTwo.Content> content;
    private List<Image> imagepath;

    public String getTitle() {
        return title;
    }

    public List<ArticleDetailBeanTwo.Content> getContent() {
        return content;
    }

    public List<Image> getImagepath() {
        return imagepath;
    }

    /**
     * This nested Image is separate from the top-level Image class and holds only a path string.
     */
    public static class Image {
        private String path;

        public String getPath() {
            return path;
        }
    }
}
