package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

public class PictureBean {
    private List<String> content;

    public List<String> getContent() {
        return content;
    }
}
