/*
 * Concrete subclass that binds BaseBean's type argument to a list of CircleHomeBean.User.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public class JsonCircleList extends BaseBean<List<CircleHomeBean.User>> {
}
