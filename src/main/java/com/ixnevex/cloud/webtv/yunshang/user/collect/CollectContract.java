/*
 * Declares the three roles of the favorites screen: a view that renders results, a callback that
 * the presenter implements to take both view requests and model results, and a model that makes
 * the network calls. Requests go from view to presenter to model through loadCollect and
 * deleteCollect, and results come back through showCollects, showMessage and the delete callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.user.collect;

import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

/**
 * 收藏接口契约类
 */

public interface CollectContract {
    // View 接口
    interface CollectView {
        /**
         * CollectModelImpl passes false for the first page, when lastDate is "0", and true for
         * every later page.
         */
        void showCollects(List<NewsBean> newscs, boolean isAppend);

        void showDeleteError(String msg);

        void refreshAfterDelete();

        void showParseError(String msg);

        void showNetworkError(String msg);

        void showNoMore(String msg);

        void showLoadError(String msg);

        void showEmptyHint(String msg);

        void hideLoading();
    }

    // 回调 接口
    interface CollectCallback {
        void showCollects(List<NewsBean> newscs, boolean isAppend);

        /**
         * what is a small code that CollectPresenter maps to one of the view's show methods; codes
         * it does not know are dropped.
         */
        void showMessage(int what, String msg);

        void loadCollect(String lastDate);

        // View -> Presenter
        void deleteCollect(String articleId);

        void showDeleteError(String msg);

        void onDeleteSuccess();

        void onDeleteCancelled();
    }

    interface CollectModel {
        void loadCollect(String lastDate);

        void deleteCollect(String articleId);
    }
}
