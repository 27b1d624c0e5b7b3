/*
 * Callback receiving a numeric result code together with a message.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.inter;

public interface StatusCallback {
    void onResult(int result, String msg);
}
