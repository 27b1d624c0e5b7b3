/*
 * Detail of a news item: title, source, publish date, content and video strings, plus int hit and
 * comment counts. Two nested types sit alongside it. Comments holds one comment's nickname, text
 * and time. NewsDetail holds a news id, title and video. No field of the outer class refers to
 * either nested type, so each is built and used on its own.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class CatchSmallBean {
    private String title;
    private String source;
    private String publishDate;
    private String content;
    private String video;
    private int hitCount;
    private int commentCount;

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

    public int getHitCount() {
        return hitCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public static class Comments {
        private String nickName;
        private String content;
        private String addTime;

        public String getNickName() {
            return nickName;
        }

        public String getContent() {
            return content;
        }

        public String getAddTime() {
            return addTime;
        }
    }

    /**
     * This is the only mutable type in the file: every field has both a getter and a setter.
     */
    public static class NewsDetail {
        private String newsId;
        private String title;
        private String video;

        public String getNewsId() {
            return newsId;
        }

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }
}
