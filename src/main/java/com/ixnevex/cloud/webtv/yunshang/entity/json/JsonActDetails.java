/*
 * Concrete subclass that binds BaseBean's type argument to one ActDetailsBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ActDetailsBean;

public class JsonActDetails extends BaseBean<ActDetailsBean> {
}
