/*
 * Concrete subclass that binds BaseBean's type argument to a list of LuckDrawInfoBean entries.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawInfoBean;

import java.util.List;

public class JsonLuckDrawQueryInfo extends BaseBean<List<LuckDrawInfoBean>> {
}
