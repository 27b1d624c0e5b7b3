/*
 * Pairs a work's image list with its PlayerWorks record, which holds type, name, description,
 * video cover and video url.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

public class PlayerWorkVOBean {
    private List<ActivityImageBean> images;
    private PlayerWorks playerWorks;

    public List<ActivityImageBean> getImages() {
        return images;
    }

    public PlayerWorks getPlayerWorks() {
        return playerWorks;
    }

    public static class PlayerWorks {
        /**
         * type is a boxed Integer and may be null; null-check it or compare with equals before
         * unboxing, or a NullPointerException follows.
         */
        private Integer type;
        private String name;
        private String description;
        private String videoCover;
        private String videoUrl;

        public Integer getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getVideoCover() {
            return videoCover;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}
