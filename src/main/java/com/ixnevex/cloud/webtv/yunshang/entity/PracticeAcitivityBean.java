/*
 * Read-only holder for a single name string; nothing in the class assigns it.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class PracticeAcitivityBean {
    private String name;

    public String getName() {
        return name;
    }
}
