/*
 * Declares the three roles of the interactive room list: the model fetches, then reports to the
 * presenter, which passes the rooms or a failure on to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.interactive.list;

import com.ixnevex.cloud.webtv.yunshang.entity.RoomBean;

import java.util.List;

public interface RoomListContract {
    interface RoomListView {
        void showRooms(List<RoomBean> rooms);

        void showError();
    }

    interface RoomListPresenter {
        void loadRooms();

        void onRoomsLoaded(List<RoomBean> roomBeanList);

        void onLoadFailed();
    }

    interface RoomListModel {
        void fetchRooms();
    }
}
