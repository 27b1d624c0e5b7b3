/*
 * Wraps a read-only list of sign tags, each a PracticeSignTagBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

public class PracticeSignBean {
    private List<PracticeSignTagBean> tags;

    public List<PracticeSignTagBean> getTags() {
        return tags;
    }
}
