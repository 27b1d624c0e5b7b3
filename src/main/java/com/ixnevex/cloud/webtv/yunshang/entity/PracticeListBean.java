/*
 * Describes one practice entry: identity, logo, contact details, score, four activity and
 * volunteer counters, and one nested Act with its own name and status. Every field is read-only
 * through getters.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class PracticeListBean {
    private int id;
    private String name;
    private String logo;
    private String address;
    private String telephoneNum;
    private int score;
    /**
     * The four counters are plain ints with no relation kept between them; each reads 0 if never
     * assigned.
     */
    private int actTotal;
    private int volTotal;
    private int actNums;
    private int actTimes;
    /**
     * act may be null, so check it before calling getName or getStatus.
     */
    private Act act;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getAddress() {
        return address;
    }

    public String getTelephoneNum() {
        return telephoneNum;
    }

    public int getScore() {
        return score;
    }

    public int getActTotal() {
        return actTotal;
    }

    public int getVolTotal() {
        return volTotal;
    }

    public int getActNums() {
        return actNums;
    }

    public int getActTimes() {
        return actTimes;
    }

    public Act getAct() {
        return act;
    }

    public static class Act {
        private String name;
        private String status;

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }
    }
}
