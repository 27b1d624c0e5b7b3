/*
 * Groups three separate lists of LiveRoomBean: programs, live news and live rooms. Each getter
 * returns null when its list was not supplied.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

public class NewLiveListBean {
    private List<LiveRoomBean> programList;
    private List<LiveRoomBean> liveNewsList;
    private List<LiveRoomBean> liveList;

    public List<LiveRoomBean> getProgramList() {
        return programList;
    }

    public List<LiveRoomBean> getLiveNewsList() {
        return liveNewsList;
    }

    public List<LiveRoomBean> getLiveList() {
        return liveList;
    }
}
