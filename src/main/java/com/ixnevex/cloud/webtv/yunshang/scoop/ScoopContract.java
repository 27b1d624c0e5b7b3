/*
 * Declares the contracts of the scoop page. View2 and Presenter share the two load calls: one for
 * topics, and one for a paged list keyed by user, topic and brokeId. View2 adds result callbacks
 * and numbered error callbacks, and FragmentView lists the display calls for lists, list end,
 * empty and failure states. In this package ScoopHomePresenter implements View2 and
 * ScoopDataLoader implements Presenter.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopTopicBean;

import java.util.List;

/**
 * Broke Page
 */
public interface ScoopContract {

    interface View2 {

        void loadTopics(boolean isRefresh);

        /**
         * An empty brokeId asks for the first page, and any other value asks for the page after
         * it.
         */
        void loadBrokes(String user, String topic, String brokeId);

        void showTopics(List<ScoopTopicBean> topicBeen);

        void showTopicError(int type, String message);

        void showBrokes(List<ScoopListBean> brokeBean, boolean isLoadMore);

        void showBrokeError(int type, String message);
    }

    interface Presenter {

        void loadTopics(boolean isRefresh);

        void loadBrokes(String user, String topic, String brokeId);

    }

    interface FragmentView {

        void showTopicList(List<ScoopTopicBean> topicBeen);

        void showBrokeList(List<ScoopListBean> brokeBean, boolean isLoadMore);

        void showLoadFailed(String message);

        void showNoMore(String message);

        void showRetry(String message);

        void showNetworkError(String message);

        void showMessage(String message);

        void hideLoading(String message);

        void showEmpty(String message);

        void showServerError(String message);

        void showBrokesEnd(String message, boolean isLoadMore);

    }

}
