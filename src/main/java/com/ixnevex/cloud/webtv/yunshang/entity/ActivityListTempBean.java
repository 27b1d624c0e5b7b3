/*
 * Groups one ActivityBean with its image list, a nested Vote settings object and three Integer
 * status codes. Callers reach the activity's own times through getActivity() and the vote window
 * through getVote(). Either of these may return null when that part was not supplied.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

public class ActivityListTempBean {
    private Integer actStatus;
    private ActivityBean activity;
    private Integer applyStatus;
    private List<ActivityImageBean> images;
    private Vote vote;
    private Integer voteStatus;

    public Integer getActStatus() {
        return actStatus;
    }

    public ActivityBean getActivity() {
        return activity;
    }

    public Integer getApplyStatus() {
        return applyStatus;
    }

    public List<ActivityImageBean> getImages() {
        return images;
    }

    public Vote getVote() {
        return vote;
    }

    public Integer getVoteStatus() {
        return voteStatus;
    }

    /**
     * Vote window and count limits for an activity. The start and end times are strings with
     * setters, while the four Integer limits are read-only and return null when unset.
     */
    public static class Vote {
        private String startTime;
        private String endTime;
        private Integer extraRule;
        private Integer voteNum;
        private Integer perMinVote;
        private Integer perReceiver;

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

        public Integer getExtraRule() {
            return extraRule;
        }

        public Integer getVoteNum() {
            return voteNum;
        }

        public Integer getPerMinVote() {
            return perMinVote;
        }

        public Integer getPerReceiver() {
            return perReceiver;
        }
    }
}
