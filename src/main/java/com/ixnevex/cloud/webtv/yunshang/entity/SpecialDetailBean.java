/*
 * Topic record with a settable name, a section string and a read-only list of NewsBean items.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

public class SpecialDetailBean {
    private String name;
    private String section;
    private List<NewsBean> topicNews;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSection() {
        return section;
    }

    public List<NewsBean> getTopicNews() {
        return topicNews;
    }
}
