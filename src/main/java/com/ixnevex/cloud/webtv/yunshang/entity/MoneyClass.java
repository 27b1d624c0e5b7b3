/*
 * Specialises BaseBean with a list of MoneyBean records as its payload.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;

import java.util.List;

public class MoneyClass extends BaseBean<List<MoneyBean>> {
}
