/*
 * Concrete subclass that binds BaseBean's type argument to a list of MixListBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.MixListBean;

import java.util.List;

public class JsonMixList extends BaseBean<List<MixListBean>> {
}
