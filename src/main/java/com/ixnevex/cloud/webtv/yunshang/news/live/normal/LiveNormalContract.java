/*
 * Declares the three roles of the live-article screen: a view that shows the article or one of two
 * failures, a presenter that starts the load and relays its outcome, and a source that issues the
 * request.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.normal;

import com.ixnevex.cloud.webtv.yunshang.entity.LiveNormalBean;

public interface LiveNormalContract {

    interface LiveNormalViewApi {

        void showArticle(LiveNormalBean article);

        void showNetworkError(String msg);

        void showLoadFailed(String msg);
    }

    interface LiveNormalPresenterApi {

        void onArticleLoaded(LiveNormalBean article);

        void onNetworkError(String msg);

        void onLoadFailed(String msg);

        void loadArticle(String newsId);
    }

    interface ArticleSource {
        void requestArticle(String articleId);
    }
}
