/*
 * Live item with a title, logo, summary and a list of StaticFilePath entries, each holding one
 * player path string.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

public class LiveNormalBean {
    private String title;
    private String logo;
    private String summary;
    private List<StaticFilePath> staticfilepaths;

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getSummary() {
        return summary;
    }

    public List<StaticFilePath> getStaticfilepaths() {
        return staticfilepaths;
    }

    /**
     * Callers reach a playable path by indexing into the list, which may be null or empty.
     */
    public static class StaticFilePath {
        private String playerpath;

        public String getPlayerpath() {
            return playerpath;
        }
    }
}
