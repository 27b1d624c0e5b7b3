/*
 * Concrete subclass that binds BaseBean's type argument to a list of ActCommentBean items.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ActCommentBean;

import java.util.List;

public class JsonActComments extends BaseBean<List<ActCommentBean>> {
}
