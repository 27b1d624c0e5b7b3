/*
 * Chat participant profile with an avatar logo, nickname and telephone string, all read-only.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class ChatUserBean {
    private String logo;
    private String nickName;
    private String telphone;

    public String getLogo() {
        return logo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTelphone() {
        return telphone;
    }
}
