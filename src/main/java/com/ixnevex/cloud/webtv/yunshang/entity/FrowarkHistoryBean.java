/*
 * One history record: a creation time and a money amount kept as strings, and an int process code,
 * all read-only.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class FrowarkHistoryBean {
    private String gmtCreate;
    private String money;
    private int process;

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getMoney() {
        return money;
    }

    public int getProcess() {
        return process;
    }
}
