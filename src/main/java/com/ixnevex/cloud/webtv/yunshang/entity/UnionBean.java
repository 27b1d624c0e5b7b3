/*
 * Read-only union record with an integer id and a name.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class UnionBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
