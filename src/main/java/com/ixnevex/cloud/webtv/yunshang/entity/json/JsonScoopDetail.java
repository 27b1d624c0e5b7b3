/*
 * BaseBean bound to one ScoopListBean, named as a concrete, non-generic class.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;

public class JsonScoopDetail extends BaseBean<ScoopListBean> {
}
