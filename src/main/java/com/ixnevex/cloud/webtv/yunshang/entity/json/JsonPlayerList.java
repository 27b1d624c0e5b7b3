/*
 * Concrete subclass that binds BaseBean's type argument to a list of PlayerVOBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;

import java.util.List;

public class JsonPlayerList extends BaseBean<List<PlayerVOBean>> {
}
