/*
 * Home page payload of secondary menu entries and top news items, each a GlobalNewsBean subtype
 * that adds no members.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

public class HomeBean {
    private List<SecMenus> secMenus;
    private List<TopNews> topNews;

    public List<SecMenus> getSecMenus() {
        return secMenus;
    }

    public List<TopNews> getTopNews() {
        return topNews;
    }

    public static class SecMenus extends GlobalNewsBean {
    }

    public static class TopNews extends GlobalNewsBean {
    }
}
