/*
 * One interaction message about a circle topic: its own id, the topic id, text, time, a
 * CircleHomeBean.User and a boolean flag. Only the flag has a setter, so it can change in place
 * while everything else stays as loaded.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class InteractionMessageBean {
    private int id;
    private int topicId;
    private String content;
    private String msgDate;
    private boolean flag;
    private CircleHomeBean.User user;

    public int getId() {
        return id;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getContent() {
        return content;
    }

    public String getMsgDate() {
        return msgDate;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public CircleHomeBean.User getUser() {
        return user;
    }
}
