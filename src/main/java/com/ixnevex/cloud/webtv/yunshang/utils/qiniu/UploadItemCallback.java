/*
 * Receives one uploaded item's key and its returned tag values, or failure.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.qiniu;

public interface UploadItemCallback {
    void onSuccess(String url, int index, int postion, int type, String text, int id);

    void onFailure();
}
