/*
 * Connects the room list view and model. It creates its own model, starts a fetch on loadRooms,
 * and relays the model's success or failure callbacks straight to the view without changing the
 * data.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.interactive.list;

import com.ixnevex.cloud.webtv.yunshang.entity.RoomBean;

import java.util.List;

public class RoomListPresenterImpl implements RoomListContract.RoomListPresenter {

    private RoomListContract.RoomListView view;
    private RoomListModelImpl model;

    RoomListPresenterImpl(RoomListContract.RoomListView view) {
        this.view = view;
        model = new RoomListModelImpl(this);
    }

    @Override
    public void loadRooms() {
        model.fetchRooms();
    }

    @Override
    public void onRoomsLoaded(List<RoomBean> roomBeanList) {
        view.showRooms(roomBeanList);
    }

    @Override
    public void onLoadFailed() {
        view.showError();
    }
}
