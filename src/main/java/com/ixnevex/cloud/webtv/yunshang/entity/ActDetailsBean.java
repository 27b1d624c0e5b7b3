/*
 * Details of one activity: its record and live data, images, player and vote totals, the vote and
 * a collect marker.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

public class ActDetailsBean {
    private ActivityListTempBean activity;
    /**
     * The live part is kept untyped, as a plain Object.
     */
    private Object activityLive;
    private List<ActivityImageBean> images;
    /**
     * The totals and the collect marker are boxed Integers and are null when absent; unboxing a
     * null one throws.
     */
    private Integer sumPlayer;
    private Integer sumVote;
    private ActivityListTempBean.Vote vote;
    private Integer isCollect;

    public ActivityListTempBean getActivity() {
        return activity;
    }

    public Object getActivityLive() {
        return activityLive;
    }

    public List<ActivityImageBean> getImages() {
        return images;
    }

    public Integer getSumPlayer() {
        return sumPlayer;
    }

    public Integer getSumVote() {
        return sumVote;
    }

    public ActivityListTempBean.Vote getVote() {
        return vote;
    }

    public Integer getIsCollect() {
        return isCollect;
    }
}
