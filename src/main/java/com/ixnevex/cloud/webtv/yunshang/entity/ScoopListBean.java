/*
 * Represents one list entry: the BrokeNews item itself, the BrokePlate it belongs to, its images
 * and video cover size, plus an attention count and an isAttention flag. Only attention has a
 * setter, so a caller can update the count in place while isAttention keeps the value it was
 * given.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

public class ScoopListBean {
    private int attention;
    private int isAttention;
    private BrokeNews brokeNews;
    private BrokePlate brokePlate;
    /**
     * images is public, so it can be read or replaced directly as well as through getImages; both
     * paths reach the same list reference.
     */
    public List<Images> images;
    /**
     * Cover width and height default to 0 when never assigned; guard against zero before deriving
     * an aspect ratio.
     */
    private int videoCoverWidth;
    private int videoCoverHeight;

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public BrokeNews getBrokeNews() {
        return brokeNews;
    }

    public BrokePlate getBrokePlate() {
        return brokePlate;
    }

    public List<Images> getImages() {
        return images;
    }

    public int getVideoCoverWidth() {
        return videoCoverWidth;
    }

    public int getVideoCoverHeight() {
        return videoCoverHeight;
    }

    public static class BrokeNews {
        private int id;
        private int type;
        private String title;
        private String content;
        private String author;
        private String address;
        private String creatorAvatar;
        private String coverImgUrl;
        private String url;
        /**
         * publishtime and audioDuration are kept as raw Strings; this class does no parsing or
         * formatting of them.
         */
        private String publishtime;
        private String audioDuration;
        /**
         * isAnonymous and status are plain ints; the class attaches no meaning to their values.
         */
        private int isAnonymous;
        private int status;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAuthor() {
            return author;
        }

        public String getAddress() {
            return address;
        }

        public String getCreatorAvatar() {
            return creatorAvatar;
        }

        public String getCoverImgUrl() {
            return coverImgUrl;
        }

        public String getUrl() {
            return url;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public String getAudioDuration() {
            return audioDuration;
        }

        public int getIsAnonymous() {
            return isAnonymous;
        }

        public int getStatus() {
            return status;
        }
    }

    public static class BrokePlate {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class Images {
        private String url;
        /**
         * Each image carries both a full url and a thumbnailUrl, read independently.
         */
        private String thumbnailUrl;

        public String getUrl() {
            return url;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }
    }
}
