/*
 * Describes one form field of an activity: its label, type string, description, required flag and
 * list of selectable options.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

public class ActivityViewBean {
    private int id;
    private String viewText;
    private String viewType;
    private String viewDescribe;
    /**
     * This field is boxed, so getIsRequired() returns null when unset, and unboxing that null
     * throws.
     */
    private Integer isRequired;
    private List<ActivityViewOptionBean> options;

    public int getId() {
        return id;
    }

    public String getViewText() {
        return viewText;
    }

    public String getViewType() {
        return viewType;
    }

    public String getViewDescribe() {
        return viewDescribe;
    }

    public Integer getIsRequired() {
        return isRequired;
    }

    public List<ActivityViewOptionBean> getOptions() {
        return options;
    }
}
