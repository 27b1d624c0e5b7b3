/*
 * Passes requests from the detail view down to the model it creates, and passes the model's
 * results back up to the view. The constructor builds the model with this presenter, so each holds
 * the other. Request methods return at once, and results arrive later through the show methods.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;

import java.util.List;

public class SmallVideoDetailPresenter implements SmallVideoDetailContract.Presenter {

    private SmallVideoDetailContract.View2 view;

    private SmallVideoDetailModel model;

    SmallVideoDetailPresenter(SmallVideoDetailContract.View2 view) {
        this.view = view;
        // Passing this lets the model's callbacks reach showMessage and the other show methods;
        // view is already set by then.
        model = new SmallVideoDetailModel(this);
    }

    @Override
    public void requestNewsDetail(String newsId) {
        model.loadNewsDetail(newsId);
    }

    @Override
    public void requestComments(String page, String number, String newsId) {
        model.loadComments(page, number, newsId);
    }

    @Override
    public void submitComment(String newsId, String content, String userName, String nickName, String userAvatar) {
        model.postComment(newsId, content, userName, nickName, userAvatar);
    }

    @Override
    public void recordNewsClick(String newsId) {
        model.recordNewsClick(newsId);
    }

    @Override
    public void showNewsDetail(CatchSmallBean bean) {
        view.showNewsDetail(bean);
    }

    // 0: network error, 1: parse error, 2: empty content
    @Override
    public void showMessage(int type, String message) {
        // The detail model only sends types 0, 1 and 2; any other value falls through and nothing
        // is shown.
        switch (type){
            case 0:
                view.showNetworkError(message);
                break;
            case 1:
                view.showParseError(message);
                break;
            case 2:
                view.showEmpty(message);
                break;
        }
    }

    @Override
    public void showComments(List<CatchSmallBean.Comments> bean, boolean isOver) {
        // isScroll is always false here; isOver comes from the model, false for page 1 and true
        // for later pages.
        view.showComments(bean,isOver,false);
    }

    @Override
    public void showNetworkError(String message) {
        // Comment-area failures on page 1 go to showCommentError, while the view's
        // showNetworkError is reached only from showMessage for the news detail.
        view.showCommentError(message);
    }

    @Override
    public void showNoComments(String success) {
        view.showNoComments(success);
    }

    @Override
    public void showCommentLoadError(String error) {
        view.showCommentLoadError(error);
    }

    @Override
    public void showNoMoreComments(String error) {
        view.showNoMoreComments(error);
    }

    @Override
    public void showCommentSuccess(String success) {
        view.showCommentSuccess(success);
    }

    @Override
    public void showCommentPostError(String success) {
        view.showCommentPostError(success);
    }
}
