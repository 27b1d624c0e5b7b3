/*
 * Concrete subclass that binds BaseBean's type argument to a list of PracticeListBean entries.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeListBean;

import java.util.List;

public class JsonStreetListBean extends BaseBean<List<PracticeListBean>> {
}
