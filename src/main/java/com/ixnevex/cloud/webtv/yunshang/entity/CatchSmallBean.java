package com.ixnevex.cloud.webtv.yunshang.entity;

public class CatchSmallBean {
    public static class Comments {
    }

    public static class NewsDetail {
    }
}
