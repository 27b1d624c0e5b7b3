/*
 * BaseBean bound to one PracticeNewHomeBean, named as a concrete, non-generic class.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeNewHomeBean;

public class JsonPracticeNewHome extends BaseBean<PracticeNewHomeBean> {
}
