/*
 * Specialises BaseBean with a list of FrowarkHistoryBean records as its payload.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;

import java.util.List;

public class FforwarkHistoryClass extends BaseBean<List<FrowarkHistoryBean>> {
}
