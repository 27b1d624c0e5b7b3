/*
 * Concrete subclass that binds BaseBean's type argument to a list of UnionRecBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionRecBean;

import java.util.List;

public class JsonUnionRec extends BaseBean<List<UnionRecBean>> {
}
