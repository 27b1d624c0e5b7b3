/*
 * Callback receiving a numeric result, a message and a display flag.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.inter;

public interface CompletionCallback {
    void onComplete(int result, String msg, boolean show);
}
