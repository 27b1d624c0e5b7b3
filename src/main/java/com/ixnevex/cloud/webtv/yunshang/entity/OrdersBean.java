/*
 * Order summary whose total amount and user name are both kept as read-only strings.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class OrdersBean {
    private String total_amount;
    private String user_name;

    public String getTotal_amount() {
        return total_amount;
    }

    public String getUser_name() {
        return user_name;
    }
}
