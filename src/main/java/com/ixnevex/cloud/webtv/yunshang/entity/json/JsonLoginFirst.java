/*
 * BaseBean bound to one LoginFirstBean, named as a concrete, non-generic class.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.LoginFirstBean;

public class JsonLoginFirst extends BaseBean<LoginFirstBean> {
}
