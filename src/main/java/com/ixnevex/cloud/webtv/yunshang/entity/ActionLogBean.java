/*
 * A log record of one user action: the action and the scenes it moves between, the item's title,
 * id and type, start time and duration, site and user, and the device, system, network and app
 * version it ran on.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class ActionLogBean {
    private String action;
    private String nowScene;
    private String toScene;
    private String title;
    private String proId;
    private String type;
    private String startTime;
    /**
     * siteId and duration are primitive ints, so they default to 0 when never set, while unset
     * strings stay null.
     */
    private int siteId;
    private String userName;
    private String systemVersion;
    private String phoneBrand;
    private String phoneType;
    private String deviceId;
    private String netWorkState;
    private String appVersion;
    private int duration;

    /**
     * Setters only: the record is filled field by field and has no getters here.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public void setNowScene(String nowScene) {
        this.nowScene = nowScene;
    }

    public void setToScene(String toScene) {
        this.toScene = toScene;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setNetWorkState(String netWorkState) {
        this.netWorkState = netWorkState;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
