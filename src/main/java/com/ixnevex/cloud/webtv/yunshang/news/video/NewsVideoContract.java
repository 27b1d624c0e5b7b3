/*
 * Declares the three roles of the video news screen: a view that renders results, a model that
 * issues network requests, and a presenter between them that the view calls and the model reports
 * back to. The presenter repeats the model's request methods, such as loadNews and collectNews,
 * and mirrors most of the view's display methods, so each result travels from model to presenter
 * to view. The view's three error displays for loading news share one presenter entry,
 * showMessage.
 */
package com.ixnevex.cloud.webtv.yunshang.news.video;

import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;

public interface NewsVideoContract {

    interface NewsVideoPresenter {

        void showNews(NormalNewsBean bean);

        void loadNews(String id);

        /**
         * In NewsVideoPresenterImpl, type picks the view method: 0 is a network error, 1 a parse
         * error, 2 empty content, and any other value shows nothing.
         */
        void showMessage(int type, String message);

        void collectNews(String id);

        void cancelCollect(String id);

        void addComment(String id, String catalogId, String catalogType, String articleId, String commentUser, String title);

        void countNewsClick(String id);

        void showCollectSuccess(String message);

        void showCollectError(String message);

        void showCancelSuccess();

        void showCancelError(String message);

        void showCommentSuccess(String message);

        void showCommentError(String message);

        void hideLoading();

        void loadCoin(String username);

        void showCoin(CoinBean bean);

        void showCoinError(String message);
    }

    interface NewsVideoModel {

        void loadNews(String id);

        void collectNews(String id);

        void cancelCollect(String id);

        void addComment(String id, String catalogId, String catalogType, String articleId, String commentUser, String title);

        void countNewsClick(String id);

        void loadCoin(String username);
    }

    interface NewsVideoView {

        void showNews(NormalNewsBean bean);

        void showParseError(String message);

        void showEmpty(String message);

        void showNetworkError(String message);

        void showCollectSuccess(String message);

        void showCollectError(String message);

        void showCancelError(String message);

        void showCommentSuccess(String message);

        void showCommentError(String message);

        void showCoin(CoinBean bean);

        void showCoinError(String message);

        void showCancelSuccess();

        void hideLoading();
    }
}
