package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

public class NormalNewsBean {
    private List<ArticleComment> articleComment;

    public List<ArticleComment> getArticleComment() {
        return articleComment;
    }

    public static class ArticleComment {
    }
}
