/*
 * Summary of one volunteer: id, name, logo, organisations, service count and time, and total
 * score. This nested Org holds only a name, while PracticeVolunteerDetailBean.Org holds only an
 * id.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

public class PracticeVolunteerBean {
    private int id;
    private String name;
    private String logo;
    private List<Org> orgs;
    /**
     * serviceNums and serviceTimes are separate ints; neither is derived from orgs.
     */
    private int serviceNums;
    private int serviceTimes;
    private int totalScore;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public List<Org> getOrgs() {
        return orgs;
    }

    public int getServiceNums() {
        return serviceNums;
    }

    public int getServiceTimes() {
        return serviceTimes;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public static class Org {
        private String name;

        public String getName() {
            return name;
        }
    }
}
