/*
 * Concrete subclass that binds BaseBean's type argument to a list of SpecialDetailBean entries.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.SpecialDetailBean;

import java.util.List;

public class JsonSpecialDetail extends BaseBean<List<SpecialDetailBean>> {
}
