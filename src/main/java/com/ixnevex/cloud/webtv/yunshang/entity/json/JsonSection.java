/*
 * Concrete subclass that binds BaseBean's type argument to a list of SectionBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.SectionBean;

import java.util.List;

public class JsonSection extends BaseBean<List<SectionBean>> {
}
