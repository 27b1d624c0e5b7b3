/*
 * Concrete subclass that binds BaseBean's type argument to a list of ShopTagsBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ShopTagsBean;

import java.util.List;

public class JsonShopTag extends BaseBean<List<ShopTagsBean>> {
}
