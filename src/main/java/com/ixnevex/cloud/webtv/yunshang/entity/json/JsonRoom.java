/*
 * BaseBean bound to a single RoomBean under a concrete class name.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.RoomBean;

public class JsonRoom extends BaseBean<RoomBean> {
}
