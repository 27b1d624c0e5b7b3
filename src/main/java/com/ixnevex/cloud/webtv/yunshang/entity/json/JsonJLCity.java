/*
 * Concrete subclass that binds BaseBean's type argument to a list of JLCityBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.JLCityBean;

import java.util.List;

public class JsonJLCity extends BaseBean<List<JLCityBean>> {
}
