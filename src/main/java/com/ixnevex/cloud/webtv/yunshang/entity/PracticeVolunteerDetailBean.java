/*
 * Detailed volunteer profile with scores, organisations, a role and three rankings; scores and
 * service counters are ints, while the rankings are Strings.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

public class PracticeVolunteerDetailBean {
    private String name;
    private String logo;
    private int annualScore;
    private List<Org> orgs;
    /**
     * Rankings are Strings, so text order puts "10" before "9"; parse with Integer.parseInt before
     * ordering numerically, noting it throws NumberFormatException on non-numeric text.
     */
    private String ranking;
    private String rankingByActNum;
    private String rankingByTime;
    private String role;
    private int serviceNums;
    private int serviceTimes;
    private int totalScore;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public int getAnnualScore() {
        return annualScore;
    }

    public List<Org> getOrgs() {
        return orgs;
    }

    public String getRanking() {
        return ranking;
    }

    public String getRankingByActNum() {
        return rankingByActNum;
    }

    public String getRankingByTime() {
        return rankingByTime;
    }

    public String getRole() {
        return role;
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

    /**
     * This Org keeps only an int id, which reads 0 when never assigned.
     */
    public static class Org {
        private int id;

        public int getId() {
            return id;
        }
    }
}
