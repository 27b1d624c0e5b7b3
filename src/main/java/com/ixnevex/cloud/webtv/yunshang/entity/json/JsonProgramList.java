/*
 * BaseBean bound to plain Object, leaving its payload type open.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;

public class JsonProgramList extends BaseBean<Object> {
}
