/*
 * One money record: an int coin count, a date string and a double money amount.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class MoneyBean {
    private int coin;
    private String date;
    private double money;

    public int getCoin() {
        return coin;
    }

    public String getDate() {
        return date;
    }

    public double getMoney() {
        return money;
    }
}
