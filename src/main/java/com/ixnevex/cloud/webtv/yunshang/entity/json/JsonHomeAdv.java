/*
 * Concrete subclass that binds BaseBean's type argument to a list of AdvHomeBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;

import java.util.List;

public class JsonHomeAdv extends BaseBean<List<AdvHomeBean>> {
}
