/*
 * Specialises BaseBean with a list of WallerBean.ExchangeListBean entries as its payload.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;

import java.util.List;

public class MoreMoneyClass extends BaseBean<List<WallerBean.ExchangeListBean>> {
}
