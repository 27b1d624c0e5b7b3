/*
 * Concrete subclass that binds BaseBean's type argument to a list of ShopDetailsBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ShopDetailsBean;

import java.util.List;

public class JsonSearchGoods extends BaseBean<List<ShopDetailsBean>> {
}
