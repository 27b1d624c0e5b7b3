package com.ixnevex.cloud.webtv.yunshang.entity;

public class ActCommentBean {
    private String commentTime;

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }
}
