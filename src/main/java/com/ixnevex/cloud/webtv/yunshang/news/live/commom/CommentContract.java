/*
 * Declares the roles of a model-view-presenter split for a live program's detail and playback: a
 * data source that sends requests, a presenter API that starts loads and receives their outcomes,
 * and a view that shows them; requests flow from view to presenter to data source and results flow
 * back the same way.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.commom;

import com.ixnevex.cloud.webtv.yunshang.entity.ProgramDetailBean;

public interface CommentContract {
    interface CommentDataSource {
        void fetchPlayback(String timestamp, String start, String end);

        void fetchMediaList(String sColumn);

        void fetchDetail(String columnId);

        void recordClick(String timeStampData);
    }

    interface CommentPresenterApi {
        void recordClick(String columnStr);

        void loadMediaList(String sColumn);

        void loadDetail(String columnId);

        void loadPlayback(String stream, String start, String end);

        void onDetailLoaded(ProgramDetailBean detail);

        /**
         * type picks the error category; 0, 1 and 2 each map to a different view call in
         * CommentPresenter.
         */
        void onDetailFailed(int type, String error);

        void onPlaybackEmpty(String message);

        void onPlaybackUrl(String url);

        void onPlaybackCancelled();
    }

    interface CommentView {
        void showDetail(ProgramDetailBean detail);

        void showNetworkError(String error);

        void showNotReady(String error);

        void showServerError(String error);

        void showPlaybackEmpty(String message);

        void showPlaybackUrl(String url);

        void onPlaybackCancelled();
    }
}
