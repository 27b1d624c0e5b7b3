/*
 * Declares the live list roles; the presenter has no showEmpty, because it turns an empty or null
 * list passed to showLives into the view's showEmpty itself.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live;

import com.ixnevex.cloud.webtv.yunshang.entity.LiveRoomBean;

import java.util.List;

public class LiveListContract {

    interface LiveView {
        void showLives(List<LiveRoomBean> lives, boolean loadMore);

        void showMessage(String message, boolean loadMore);

        void showEmpty(boolean loadMore);


    }

    interface LivePresenter {

        void loadLives(String liveId, String liveType);

        void showMessage(String message, boolean loadMore);

        void showLives(List<LiveRoomBean> lives, boolean loadMore);


    }

    interface LiveModel {

        void loadLives(String liveId, String liveType);

    }


}
