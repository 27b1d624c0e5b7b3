/*
 * Concrete subclass that binds BaseBean's type argument to a list of TeleTextLiveBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextLiveBean;

import java.util.List;

public class JsonTeleTextLive extends BaseBean<List<TeleTextLiveBean>> {
}
