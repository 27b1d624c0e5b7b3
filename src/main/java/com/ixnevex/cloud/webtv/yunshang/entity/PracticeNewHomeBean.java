/*
 * Home summary with activity and volunteer counts, a catalog id kept as a String, and a list of
 * recommended activities that is null rather than empty when never assigned.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

public class PracticeNewHomeBean {
    private int actCount;
    private int volCount;
    private String catalogId;
    private List<PracticeAcitivityBean> recAct;

    public int getActCount() {
        return actCount;
    }

    public int getVolCount() {
        return volCount;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public List<PracticeAcitivityBean> getRecAct() {
        return recAct;
    }
}
