/*
 * One draw record: an int id, a receipt number, a money amount and a creation time. The money and
 * time are strings, not numbers or dates.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class LuckDrawInfoBean {
    private int id;
    private String receiptNo;
    private String money;
    private String createTime;

    public int getId() {
        return id;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public String getMoney() {
        return money;
    }

    public String getCreateTime() {
        return createTime;
    }
}
