/*
 * Concrete subclass that binds BaseBean's type argument to a list of LiveRoomBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.LiveRoomBean;

import java.util.List;

public class JsonLives extends BaseBean<List<LiveRoomBean>> {
}
