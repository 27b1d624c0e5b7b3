/*
 * Connects the live list view to its model: load requests go to the model, messages pass straight
 * through, and room lists are checked before reaching the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live;

import com.ixnevex.cloud.webtv.yunshang.entity.LiveRoomBean;

import java.util.List;

public class LivePresenterImpl implements LiveListContract.LivePresenter {

    private final LiveListContract.LiveView view;
    private final LiveListModelImpl model;


    LivePresenterImpl(LiveListContract.LiveView view) {
        this.view = view;
        this.model = new LiveListModelImpl(this);
    }


    @Override
    public void showMessage(String message, boolean loadMore) {
        view.showMessage(message, loadMore);
    }

    @Override
    public void showLives(List<LiveRoomBean> lives, boolean loadMore) {
        // A null or empty list becomes showEmpty, so the view's showLives always gets at least one
        // room to take its cursor from.
        if (lives == null || lives.size() == 0) {
            view.showEmpty(loadMore);
        } else {
            view.showLives(lives, loadMore);
        }
    }


    @Override
    public void loadLives(String liveId, String liveType) {
        model.loadLives(liveId, liveType);
    }
}
