/*
 * Read-only pair of a name and a job string, both null unless assigned from outside the class.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class PoliticianHomeBean {
    private String name;
    private String job;

    public String getName() {
        return name;
    }

    public String getJob() {
        return job;
    }
}
