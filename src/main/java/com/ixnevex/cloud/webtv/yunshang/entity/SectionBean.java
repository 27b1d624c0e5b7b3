/*
 * Read-only section record pairing an integer sectionId with a sectionName string.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class SectionBean {
    private int sectionId;
    private String sectionName;

    public int getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }
}
