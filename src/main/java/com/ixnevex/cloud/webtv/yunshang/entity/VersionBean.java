/*
 * Wraps version data in a nested DataBean: an int code, a version name, a download url, detail
 * text, a download lead and an int force-upgrade flag.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class VersionBean {
    private DataBean data;

    /**
     * data may be null, so check it before reading any DataBean field.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private String versionName;
        private String url;
        private String detail;
        private String downloadLead;
        private int isForceUpgrade;

        public int getCode() {
            return code;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getUrl() {
            return url;
        }

        public String getDetail() {
            return detail;
        }

        public String getDownloadLead() {
            return downloadLead;
        }

        public int getIsForceUpgrade() {
            return isForceUpgrade;
        }
    }
}
