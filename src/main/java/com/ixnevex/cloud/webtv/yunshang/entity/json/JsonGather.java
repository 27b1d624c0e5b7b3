/*
 * Concrete subclass that binds BaseBean's type argument to a list of GatherBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.GatherBean;

import java.util.List;

public class JsonGather extends BaseBean<List<GatherBean>> {
}
