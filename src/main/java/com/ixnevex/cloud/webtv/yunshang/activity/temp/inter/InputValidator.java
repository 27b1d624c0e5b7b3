/*
 * Contract accepting or rejecting a value for a view id, given a video flag.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.inter;

public interface InputValidator {
    boolean validate(int viewId, String value, boolean isVideo);
}
