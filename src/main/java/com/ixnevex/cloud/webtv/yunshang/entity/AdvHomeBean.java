package com.ixnevex.cloud.webtv.yunshang.entity;

public class AdvHomeBean {
    private String title;
    private String cover;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }
}
