/*
 * Declares the three roles of the small-video list: a presenter that starts loading and click
 * reporting and receives results, a model that performs those requests, and a success-or-error
 * callback shape for loaded lists.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.homelist;

import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;

import java.util.List;

public interface SmallVideoContract {

    interface SmallVideoPresenter {
        void loadRecommendations(String newsId);

        void showVideos(List<CatchSmallBean.NewsDetail> newsList);

        void showMessage(String msg);

        void recordClick(String newsId);

    }

    interface NewsModel {
        void loadRecommendations(String newsId);

        void recordClick(String newsId);
    }

    interface LoadCallback {
        void onSuccess(List<CatchSmallBean.NewsDetail> data);

        void onError(String msg);
    }

}
