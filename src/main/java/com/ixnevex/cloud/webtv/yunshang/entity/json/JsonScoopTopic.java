/*
 * Concrete subclass that binds BaseBean's type argument to a list of ScoopTopicBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopTopicBean;

import java.util.List;

public class JsonScoopTopic extends BaseBean<List<ScoopTopicBean>> {
}
