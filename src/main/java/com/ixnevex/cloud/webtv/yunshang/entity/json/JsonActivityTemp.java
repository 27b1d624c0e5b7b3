/*
 * Concrete subclass that binds BaseBean's type argument to a list of ActivityListTempBean entries.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListTempBean;

import java.util.List;

public class JsonActivityTemp extends BaseBean<List<ActivityListTempBean>> {
}
