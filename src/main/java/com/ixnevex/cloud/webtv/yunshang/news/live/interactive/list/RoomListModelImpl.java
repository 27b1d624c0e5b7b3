/*
 * Fetches the room list for a fixed site over HTTP and reports the outcome to the presenter given
 * at construction. The JSON reply is parsed into JsonRoomBean. A network error or a null parsed
 * reply goes to onLoadFailed; otherwise the room data goes to onRoomsLoaded.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.interactive.list;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonRoomBean;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class RoomListModelImpl implements RoomListContract.RoomListModel {
    private RoomListPresenterImpl presenter;

    RoomListModelImpl(RoomListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void fetchRooms() {
        OkHttpUtils.get().url("http://api.media-platform.example/Live_Interactive/room/getRoomBySite").addParams("siteId", "137").build().execute(new JsonCallback<JsonRoomBean>(new GsonJsonParser()) {


            @Override
            public void onResponse(JsonRoomBean response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.onLoadFailed();
            }

            public void handleResponse(JsonRoomBean response, int id) {
                // A null reply counts as a failure rather than being passed on as empty data.
                if (response != null) {
                    presenter.onRoomsLoaded(response.getData());
                } else {
                    presenter.onLoadFailed();
                }
            }
        });
    }
}
