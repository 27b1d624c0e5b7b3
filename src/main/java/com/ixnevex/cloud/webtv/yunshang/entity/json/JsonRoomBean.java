/*
 * Concrete subclass that binds BaseBean's type argument to a list of RoomBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.RoomBean;

import java.util.List;

public class JsonRoomBean extends BaseBean<List<RoomBean>> {
}
