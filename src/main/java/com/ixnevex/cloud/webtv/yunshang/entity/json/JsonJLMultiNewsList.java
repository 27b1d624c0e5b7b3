/*
 * Concrete subclass that binds BaseBean's type argument to a list of JLMultiNewsListBean entries.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.JLMultiNewsListBean;

import java.util.List;

public class JsonJLMultiNewsList extends BaseBean<List<JLMultiNewsListBean>> {
}
