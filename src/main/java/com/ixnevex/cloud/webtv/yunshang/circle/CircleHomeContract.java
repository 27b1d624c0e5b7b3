/*
 * Groups the three roles of the circle tag screen: a loader that fetches tags, a presenter that
 * receives results and status codes, and a view that shows tags, an empty state or errors.
 */
package com.ixnevex.cloud.webtv.yunshang.circle;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public interface CircleHomeContract {

    interface TagLoader {
        void load();
    }

    interface TagPresenter {
        void load();

        void onTagsLoaded(List<CircleHomeBean.TagList> tags);

        void handleStatus(int status, String msg);
    }

    interface TagView {
        void showTags(List<CircleHomeBean.TagList> tags);

        void showEmpty(String msg);

        void showNetworkError(String msg);

        void showError(String msg);
    }
}
