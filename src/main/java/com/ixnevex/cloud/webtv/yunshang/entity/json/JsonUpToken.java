/*
 * BaseBean bound to a single UpTokenBean under a concrete class name.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;

public class JsonUpToken extends BaseBean<UpTokenBean> {
}
