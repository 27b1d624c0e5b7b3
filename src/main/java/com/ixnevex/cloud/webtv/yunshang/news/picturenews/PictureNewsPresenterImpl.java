/*
 * Connects the picture-news screen to its model. User actions are passed straight to the model,
 * and model results are sent on to the activity's show methods. The presenter builds its own model
 * and hands itself to it, so each presenter owns exactly one model, and all of that model's
 * callbacks come back here.
 */
package com.ixnevex.cloud.webtv.yunshang.news.picturenews;

import com.ixnevex.cloud.webtv.yunshang.entity.PictureBean;

public class PictureNewsPresenterImpl implements PictureNewsContract.PictureNewsPresenter {

    private PictureNewsActivity activity;
    private PictureNewsModelImpl model;

    /**
     * The model is given this presenter before the constructor returns, so it is ready for
     * requests as soon as the presenter exists.
     */
    public PictureNewsPresenterImpl(PictureNewsActivity activity) {
        this.activity = activity;
        this.model = new PictureNewsModelImpl(this);
    }

    @Override
    public void loadPictures(String newsId) {
        model.loadPictures(newsId);
    }

    @Override
    public void countClick(String newsId) {
        model.countClick(newsId);
    }

    @Override
    public void collectArticle(String articleId) {
        model.collectArticle(articleId);
    }

    @Override
    public void cancelCollect(String articleId) {
        model.cancelCollect(articleId);
    }

    @Override
    public void showPictures(PictureBean bean) {
        activity.showPictures(bean);
    }

    @Override
    public void showMessage(int errorType, String message) {
        // Turns the model's numeric error type into a view call. For example, 0 goes to
        // showNetworkError, 1 to showParseError, and 2 or any other value to showEmptyMessage.
        if(errorType == 0) {
            activity.showNetworkError(message);
        } else if(errorType == 1) {
            activity.showParseError(message);
        } else {
            activity.showEmptyMessage(message);
        }
    }

    @Override
    public void onCollectSuccess(String message) {
        activity.showCollectSuccess(message);
    }

    @Override
    public void onCollectError(String message) {
        activity.showCollectError(message);
    }

    @Override
    public void onCancelSuccess() {
        // A successful bookmark removal calls the view's showLoading and passes no message.
        activity.showLoading();
    }

    @Override
    public void onCancelError(String message) {
        activity.showCancelError(message);
    }

    @Override
    public void onRequestCancelled() {
        activity.hideLoading();
    }
}
