/*
 * Gives BaseBean parameterized with a single WallerBean a concrete class name.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;

public class WallerClass extends BaseBean<WallerBean> {
}
