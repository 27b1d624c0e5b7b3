package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

/**
 * Vote data: a list of entities to vote on plus a SurveyAct with start and end times as Strings.
 * Each EntityListBean holds two labels, raw counts, percentages, the user's own support and oppose
 * values and a canVote flag, all settable so a caller can update an entry in place.
 */
public class TeleVoteBean {
    private List<EntityListBean> entityList;
    private SurveyAct surveyAct;

    public List<EntityListBean> getEntityList() {
        return entityList;
    }

    public SurveyAct getSurveyAct() {
        return surveyAct;
    }

    public static class EntityListBean {
        private int id;
        private String name;
        private String supportName;
        private String opposeName;
        private int support;
        private int oppose;
        /**
         * The percentages are stored, not computed: after setSupport(4) with oppose 1,
         * getSupportPer still returns the last value set, so a caller changing counts must also
         * set both, for example 4 / 5 = 0.8 and 1 / 5 = 0.2 as fractions.
         */
        private double supportPer;
        private double opposePer;
        private int userSupport;
        private int userOppose;
        /**
         * canVote defaults to false when never set.
         */
        private boolean canVote;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSupportName() {
            return supportName;
        }

        public String getOpposeName() {
            return opposeName;
        }

        public int getSupport() {
            return support;
        }

        public void setSupport(int support) {
            this.support = support;
        }

        public int getOppose() {
            return oppose;
        }

        public void setOppose(int oppose) {
            this.oppose = oppose;
        }

        public double getSupportPer() {
            return supportPer;
        }

        public void setSupportPer(double supportPer) {
            this.supportPer = supportPer;
        }

        public double getOpposePer() {
            return opposePer;
        }

        public void setOpposePer(double opposePer) {
            this.opposePer = opposePer;
        }

        public int getUserSupport() {
            return userSupport;
        }

        public void setUserSupport(int userSupport) {
            this.userSupport = userSupport;
        }

        public int getUserOppose() {
            return userOppose;
        }

        public void setUserOppose(int userOppose) {
            this.userOppose = userOppose;
        }

        public boolean isCanVote() {
            return canVote;
        }

        public void setCanVote(boolean canVote) {
            this.canVote = canVote;
        }
    }

    public static class SurveyAct {
        /**
         * startTime and endTime are raw Strings; ordering them by time needs parsing first.
         */
        private String startTime;
        private String endTime;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
