/*
 * One message in a live feed: type, author, content and time, a video url and cover, an audio
 * duration and a list of images.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

public class TeleTextLiveBean {
    private int id;
    private String type;
    private String author;
    private String content;
    private String publishtime;
    private String videoUrl;
    private String videoCover;
    /**
     * audioDuration and publishtime are raw Strings; nothing here parses them.
     */
    private String audioDuration;
    /**
     * images is null rather than empty when never assigned.
     */
    private List<Images> images;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getAudioDuration() {
        return audioDuration;
    }

    public List<Images> getImages() {
        return images;
    }

    /**
     * Each image offers three urls, original, thumbnail and compressed, read independently so a
     * caller can choose one.
     */
    public static class Images {
        private String url;
        private String thumbnailUrl;
        private String compressUrl;

        public String getUrl() {
            return url;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public String getCompressUrl() {
            return compressUrl;
        }
    }
}
