/*
 * Read-only user profile: code, username, nickname, logo, email, invite code, sex and telphone,
 * all kept as Strings.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class UserInfoBean {
    private String code;
    private String username;
    private String nickName;
    private String logo;
    private String email;
    private String inviteCode;
    /**
     * sex is a String, not an enum or int, so comparisons must use equals rather than ==.
     */
    private String sex;
    private String telphone;

    public String getCode() {
        return code;
    }

    public String getUsername() {
        return username;
    }

    public String getNickName() {
        return nickName;
    }

    public String getLogo() {
        return logo;
    }

    public String getEmail() {
        return email;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getSex() {
        return sex;
    }

    public String getTelphone() {
        return telphone;
    }
}
