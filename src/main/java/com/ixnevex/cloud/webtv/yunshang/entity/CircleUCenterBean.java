/*
 * A user's circle page: the CircleHomeBean.User profile, follow and defriend flags, and that
 * user's topics as CircleHomeBean entries.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

public class CircleUCenterBean {
    private CircleHomeBean.User user;
    private boolean follow;
    private boolean defriend;
    private List<CircleHomeBean> topicList;

    public CircleHomeBean.User getUser() {
        return user;
    }

    public boolean isFollow() {
        return follow;
    }

    public boolean isDefriend() {
        return defriend;
    }

    public List<CircleHomeBean> getTopicList() {
        return topicList;
    }
}
