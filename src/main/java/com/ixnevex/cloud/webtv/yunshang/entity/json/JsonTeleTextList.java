/*
 * Concrete subclass that binds BaseBean's type argument to a list of TeleTextBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;

import java.util.List;

public class JsonTeleTextList extends BaseBean<List<TeleTextBean>> {
}
