/*
 * Concrete subclass that binds BaseBean's type argument to a list of InteractionMessageBean
 * entries.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.InteractionMessageBean;

import java.util.List;

public class JsonInteractionBean extends BaseBean<List<InteractionMessageBean>> {
}
