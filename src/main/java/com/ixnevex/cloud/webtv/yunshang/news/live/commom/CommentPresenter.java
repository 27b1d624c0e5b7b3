/*
 * Relays between the view and its own CommentModel: load and click calls go straight to the model,
 * and the model's result callbacks go straight to the view, with detail failures sorted into three
 * view methods by type code.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.commom;

import com.ixnevex.cloud.webtv.yunshang.entity.ProgramDetailBean;

public class CommentPresenter implements CommentContract.CommentPresenterApi {

    private CommentContract.CommentView view;
    private CommentModel model;

    public CommentPresenter(CommentContract.CommentView view) {
        this.view = view;
        // Passing this lets the model call back onDetailLoaded, onDetailFailed and the playback
        // methods.
        model = new CommentModel(this);
    }

    @Override
    public void loadMediaList(String sColumn) {
        model.fetchMediaList(sColumn);
    }

    @Override
    public void loadDetail(String columnId) {
        model.fetchDetail(columnId);
    }

    @Override
    public void loadPlayback(String stream, String start, String end) {
        model.fetchPlayback(stream, start, end);
    }

    @Override
    public void onDetailLoaded(ProgramDetailBean detail) {
        view.showDetail(detail);
    }

    @Override
    public void onDetailFailed(int type, String error) {
        switch (type) {
            case 0: //网络错误
                view.showNetworkError(error);
                break;
            // Type 1 comes from the model when code 200 lacks data or program, or when the code is
            // 202.
            case 1:
                view.showNotReady(error);
                break;
            case 2: //服务器错误
                view.showServerError(error);
                break;
            // Unknown types are dropped, so the view hears nothing.
            default:
                break;
        }
    }

    @Override
    public void onPlaybackEmpty(String message) {
        view.showPlaybackEmpty(message);
    }

    @Override
    public void onPlaybackUrl(String url) {
        view.showPlaybackUrl(url);
    }

    @Override
    public void onPlaybackCancelled() {
        view.onPlaybackCancelled();
    }

    @Override
    public void recordClick(String columnStr) {
        model.recordClick(columnStr);
    }

}
