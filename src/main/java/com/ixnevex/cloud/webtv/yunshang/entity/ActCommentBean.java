/*
 * One comment on an activity: when it was made, its id, the commenter's nickname and the text.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class ActCommentBean {
    private String commentTime;
    private int id;
    private String nickName;
    private String content;

    public String getCommentTime() {
        return commentTime;
    }

    /**
     * Only the time can be changed here; the other fields have getters only.
     */
    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }
}
