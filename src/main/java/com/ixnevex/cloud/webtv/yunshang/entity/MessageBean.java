/*
 * A message with a title, content, date string and an int flag. The flag is 0 when no value is
 * assigned.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class MessageBean {
    private String title;
    private String content;
    private String date;
    private int flag;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public int getFlag() {
        return flag;
    }
}
