/*
 * Reports one upload's result and its batch index, or failure.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.qiniu;

public interface SingleUploadCallback {
    void onSuccess(String url, int index);

    void onFailure();
}
