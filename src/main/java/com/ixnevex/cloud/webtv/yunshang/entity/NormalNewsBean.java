/*
 * Full detail of a normal news article: text fields, catalog id, int hit, comment and good view
 * counts, an int collect flag and a list of ArticleComment entries. Each comment carries the
 * commenting user, its text and its time, all as strings. Every value in the file is read-only.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

public class NormalNewsBean {
    private String title;
    private String source;
    private String publishDate;
    private String content;
    private String video;
    private String catalogId;
    private int hitCount;
    private int commentCount;
    private int goodViewCount;
    /**
     * This is an int rather than a boolean and stays 0 when no value is assigned. Callers decide
     * how its other values are read.
     */
    private int isCollect;
    private List<ArticleComment> articleComment;

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getContent() {
        return content;
    }

    public String getVideo() {
        return video;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public int getHitCount() {
        return hitCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getGoodViewCount() {
        return goodViewCount;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public List<ArticleComment> getArticleComment() {
        return articleComment;
    }

    public static class ArticleComment {
        private String commentUser;
        private String content;
        private String addTime;

        public String getCommentUser() {
            return commentUser;
        }

        public String getContent() {
            return content;
        }

        public String getAddTime() {
            return addTime;
        }
    }
}
