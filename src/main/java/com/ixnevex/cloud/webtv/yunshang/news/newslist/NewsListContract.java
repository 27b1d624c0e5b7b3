/*
 * Declares the roles for a news list screen with three separate loads: pages of news by inner code
 * and last id, a count of top articles for a catalog, and advertisements for a catalog. Each load
 * has its own presenter callbacks and view methods.
 */
package com.ixnevex.cloud.webtv.yunshang.news.newslist;

import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public interface NewsListContract {

    interface NewsListRequester {
        void loadNews(String innerCode, String id);

        void loadTopArticle(String catalogId, String aid);

        void loadAdv(String catalogId);
    }

    interface NewsListPresenter {
        void loadNews(String innerCode, String id);

        /**
         * isLastId is false for a first page and true for later pages.
         */
        void onNewsLoaded(List<NewsBean> list, boolean isLastId);

        void loadTopArticle(String catalogId, String aid);

        /**
         * Receives the count read from the reply; when it cannot be read, onTopArticleFailed is
         * called instead.
         */
        void onTopArticleCount(int count);

        void onTopArticleFailed();

        void showStatus(int status, String msg);

        void loadAdv(String catalogId);

        void onAdvLoaded(List<AdvHomeBean> list);

        void onAdvMessage(String message);
    }

    interface NewsListView {
        void showNews(List<NewsBean> list, boolean isLastId);

        void showTopArticleCount(int count);

        void showTopArticleFailed();

        void showFirstPageError(String msg);

        void showLoadMoreError(String msg);

        void showEmptyNews(String msg);

        void showParseError(String msg);

        void showNoMoreNews(String msg);

        void showAdv(List<AdvHomeBean> list);

        void showAdvMessage(String msg);
    }
}
