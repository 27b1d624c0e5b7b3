/*
 * Declares the view, model and presenter roles for the picture-news screen. The presenter sits
 * between the other two: it forwards user actions to the model, and the model's request results
 * come back through the presenter's callbacks, which pass them on to the view's show methods.
 */
package com.ixnevex.cloud.webtv.yunshang.news.picturenews;

import com.ixnevex.cloud.webtv.yunshang.entity.PictureBean;

/**
 * Description: 图片新闻契约类
 */

public interface PictureNewsContract {

    interface PictureNewsView {
        void showPictures(PictureBean bean);

        void showParseError(String message);

        void showEmptyMessage(String message);

        void showNetworkError(String message);

        void showCollectSuccess(String message);

        void showCollectError(String message);

        void showCancelError(String message);

        void showLoading();

        void hideLoading();
    }

    interface PictureNewsModel {
        void loadPictures(String newsId);

        void countClick(String newsId);

        void collectArticle(String articleId);

        void cancelCollect(String articleId);
    }

    interface PictureNewsPresenter {
        void loadPictures(String newsId);

        void onRequestCancelled();

        void countClick(String newsId);

        void collectArticle(String articleId);

        void showPictures(PictureBean bean);

        /**
         * errorType picks which view method shows the text: 0 is a network error, 1 is a parse
         * error, and any other value is an empty-content message.
         */
        void showMessage(int errorType, String message);

        void cancelCollect(String articleId);

        void onCollectSuccess(String message);

        void onCollectError(String message);

        void onCancelSuccess();

        void onCancelError(String message);
    }
}
