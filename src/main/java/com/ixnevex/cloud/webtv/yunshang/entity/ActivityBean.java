/*
 * Holds one activity record: its id, page view count, name, detail text, several Integer settings,
 * a result text, and its start, end and apply end times as strings. Only the three time fields
 * have setters. Every other field has neither setter nor constructor, so within this class it can
 * be filled only from outside, for example by reflection.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class ActivityBean {
    private Integer id;
    private Long pageViews;
    private String actName;
    private String detail;
    /**
     * These Integer fields are boxed, so each getter returns null when no value was supplied, and
     * unboxing that null into an int throws NullPointerException.
     */
    private Integer isAlbum;
    private Integer isComment;
    private Integer isVote;
    private String result;
    private Integer showResult;
    private String startTime;
    private String endTime;
    private String applyEndTime;

    public Integer getId() {
        return id;
    }

    public Long getPageViews() {
        return pageViews;
    }

    public String getActName() {
        return actName;
    }

    public String getDetail() {
        return detail;
    }

    public Integer getIsAlbum() {
        return isAlbum;
    }

    public Integer getIsComment() {
        return isComment;
    }

    public Integer getIsVote() {
        return isVote;
    }

    public String getResult() {
        return result;
    }

    public Integer getShowResult() {
        return showResult;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getApplyEndTime() {
        return applyEndTime;
    }

    public void setApplyEndTime(String applyEndTime) {
        this.applyEndTime = applyEndTime;
    }
}
