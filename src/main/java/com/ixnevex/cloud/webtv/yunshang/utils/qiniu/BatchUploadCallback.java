/*
 * Reports the progress, uploaded URLs or failure of a batch upload.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.qiniu;

import java.util.List;

public interface BatchUploadCallback {
    void onProgress(double percent);

    void onAllUploaded(List<String> urls);

    void onItemUploaded(String url);

    void onFailure();
}
