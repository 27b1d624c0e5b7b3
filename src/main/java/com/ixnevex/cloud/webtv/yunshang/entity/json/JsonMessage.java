/*
 * Concrete subclass that binds BaseBean's type argument to a list of MessageBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.MessageBean;

import java.util.List;

public class JsonMessage extends BaseBean<List<MessageBean>> {
}
