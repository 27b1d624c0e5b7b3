/*
 * Concrete subclass that binds BaseBean's type argument to a list of ScoopListBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;

import java.util.List;

public class JsonScoopList extends BaseBean<List<ScoopListBean>> {
}
