/*
 * BaseBean bound to one LuckDrawActivityBean, named as a concrete, non-generic class here.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawActivityBean;

public class JsonLuckDrawActivity extends BaseBean<LuckDrawActivityBean> {
}
