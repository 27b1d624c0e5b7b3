/*
 * Describes one order: its activity name, address, detail text, image urls, integer status and
 * type name. Activity and Images are nested single-field wrappers, so reaching an image url takes
 * getImages().get(i).getUrl().
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

public class PracticeOrderBean {
    private Activity activity;
    private String address;
    private String detail;
    private List<Images> images;
    private int status;
    private String typeName;

    public Activity getActivity() {
        return activity;
    }

    public String getAddress() {
        return address;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * The list is null when never assigned, so iterate only after a null check.
     */
    public List<Images> getImages() {
        return images;
    }

    public int getStatus() {
        return status;
    }

    public String getTypeName() {
        return typeName;
    }

    public static class Activity {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class Images {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
