/*
 * Holds one grid section's header bean and whether its items are shown; the flag starts collapsed
 * and is public, so it is read and written both directly and through the accessors.
 */
package com.ixnevex.cloud.webtv.yunshang.view.expandableView;

import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

public class Section {

    private UnionBean bean;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean expanded = false;

    public Section( UnionBean bean) {

        this.bean = bean;

    }

    public UnionBean getBean() {
        return bean;
    }

    public void setBean(UnionBean bean) {
        this.bean = bean;
    }
}
