/*
 * Receives progress and the success or failure outcome of a video conversion.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.media;

public interface ConvertCallback {
    void onSuccess();

    void onProgress(int progress);

    void onFailure();
}
