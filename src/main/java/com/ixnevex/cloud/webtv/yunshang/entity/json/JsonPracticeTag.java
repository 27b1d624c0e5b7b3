/*
 * BaseBean bound to one PracticeSignBean, named as a concrete, non-generic class.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeSignBean;

public class JsonPracticeTag extends BaseBean<PracticeSignBean> {
}
