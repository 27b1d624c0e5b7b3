/*
 * One selectable option of a form field, identified by an int id and shown by its name.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class ActivityViewOptionBean {
    private int id;
    private String optionName;

    public int getId() {
        return id;
    }

    public String getOptionName() {
        return optionName;
    }
}
