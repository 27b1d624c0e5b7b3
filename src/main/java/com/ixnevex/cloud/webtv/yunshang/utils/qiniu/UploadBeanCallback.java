/*
 * Reports combined progress, the finished UploadBean list, or a batch failure.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.qiniu;

import com.ixnevex.cloud.webtv.yunshang.entity.UploadBean;

import java.util.List;

public interface UploadBeanCallback {
    void onProgress(double percent);

    void onAllSuccess(List<UploadBean> beans);

    void onFailure();
}
