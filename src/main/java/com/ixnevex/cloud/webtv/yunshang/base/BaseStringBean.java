package com.ixnevex.cloud.webtv.yunshang.base;

/**
 * An answer whose data is text.
 */
public class BaseStringBean extends BaseBean<String> {
}
