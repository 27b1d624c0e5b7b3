/*
 * Concrete subclass binding BaseBean's type argument to a list of UnionBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.List;

public class JsonUnion extends BaseBean<List<UnionBean>> {
}
