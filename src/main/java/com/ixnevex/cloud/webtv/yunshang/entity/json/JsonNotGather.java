/*
 * Concrete subclass that binds BaseBean's type argument to a list of NewsBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public class JsonNotGather extends BaseBean<List<NewsBean>> {
}
