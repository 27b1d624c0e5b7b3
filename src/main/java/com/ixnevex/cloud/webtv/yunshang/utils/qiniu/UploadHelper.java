/*
 * Uploads local files to Qiniu storage through one shared UploadManager that sends files in chunks
 * once they pass the size threshold. uploadBeans starts one upload per UploadBean and tags it with
 * custom x: parameters. It reads those values back from each JSON response, rebuilds UploadBeans
 * with full URLs, and reports the list once every item has succeeded. Per-item progress is kept in
 * imageBeans and averaged into a percentage. uploadFiles does the same for plain paths and yields
 * only URLs. Progress state lives on the singleton and is replaced by each uploadBeans call.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.qiniu;

import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.ixnevex.cloud.webtv.yunshang.entity.UploadBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UploadImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class UploadHelper {
    /**
     * Created eagerly and also returned by getInstance.
     */
    public static UploadHelper INSTANCE = new UploadHelper();
    private final UploadManager uploadManager;

    private UploadHelper() {
        // With a 512 KiB chunk size and a 1 MiB threshold, a 3 MiB file goes up in 6 chunks; both
        // timeouts are in seconds.
        Configuration configuration = new Configuration.Builder()
                .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时
                .responseTimeout(60)          // 服务器响应超时
                .zone(AutoZone.autoZone)     // 设置区域
                .build();
        uploadManager = new UploadManager(configuration);
    }

    public static UploadHelper getInstance() {
        return INSTANCE;
    }

    /**
     * One entry per bean in the current uploadBeans batch, holding the last fraction reported for
     * that index.
     */
    private List<UploadImageBean> imageBeans;
    /**
     * Batch size kept as a double so the progress division is floating point.
     */
    private double totalCount;
    /**
     * 上传文件列表
     */
    public void uploadBeans(final List<UploadBean> beans, String uploadToken, String domain, final UploadBeanCallback callback) {
        imageBeans = new ArrayList<>();
        final List<UploadBean> uploaded = new ArrayList<>();
        // With an empty list no upload starts and no callback is ever called.
        totalCount = beans.size();
        for (int i = 0; i < beans.size(); i++) {
            UploadImageBean imageBean = new UploadImageBean();
            imageBean.setIndex(i);
            imageBeans.add(imageBean);
            uploadBean(beans.get(i), callback, new UploadItemCallback() {
                @Override
                public void onSuccess(String key, int index, int position, int type, String viewText, int viewId) {
                    UploadBean bean = new UploadBean();
                    bean.setPostion(position);
                    if (domain.startsWith("http")) {
                        bean.setUrl(domain + "/" + key);
                    } else {
                        bean.setUrl("http://" + domain + "/" + key);
                    }
                    bean.setType(type);
                    bean.setViewId(viewId);
                    bean.setViewText(viewText);
                    bean.setIndex(index);
                    // Results are added in completion order, not input order; index and position
                    // travel with each bean.
                    uploaded.add(bean);

                    // Only successes are counted. After any failure the count never reaches the
                    // batch size, so onAllSuccess does not fire, and each failing item calls
                    // onFailure on its own.
                    if (uploaded.size() == beans.size()) {
                        callback.onAllSuccess(uploaded);
                    }
                }

                @Override
                public void onFailure() {
                    callback.onFailure();
                }
            }, uploadToken, i);
        }
    }

    private void uploadBean(final UploadBean bean, final UploadBeanCallback callback, final UploadItemCallback itemCallback, final String uploadToken, final int index) {
        final File f = new File(bean.getPath());
        // The key is a random UUID plus the text after the last '.'; a name with no dot keeps the
        // whole name as its extension, so "photo" becomes "<uuid>.photo".
        String key = UUID.randomUUID().toString() + "." + f.getName().substring(f.getName().lastIndexOf(".") + 1);

        HashMap<String, String> parmas = new HashMap<>();
        // Every value is turned into a string with + "", so a null viewText is sent as "null".
        parmas.put("x:type", bean.getType() + "");
        parmas.put("x:postion", bean.getPostion() + "");
        parmas.put("x:index", index + "");
        parmas.put("x:viewText", bean.getViewText() + "");
        parmas.put("x:viewId", bean.getViewId() + "");
        uploadManager.put(bean.getPath(), key, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    // These fields must come back in the response JSON as integer text for
                    // parseInt to succeed.
                    int type = Integer.parseInt(response.optString("x:type"));
                    int index = Integer.parseInt(response.optString("x:index"));
                    int postion = Integer.parseInt(response.optString("x:postion"));
                    int id = Integer.parseInt(response.optString("x:viewId"));
                    String text = response.optString("x:viewText");
                    String filename = response.optString("key");

                    itemCallback.onSuccess(filename, index, postion, type, text, id);
                } else {
                    itemCallback.onFailure();
                }

            }
        }, new UploadOptions(parmas, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                double sum = 0;
                for (int i = 0; i < imageBeans.size(); i++) {
                    UploadImageBean imageBean = imageBeans.get(i);
                    // Stores this item's fraction using the loop index, then averages all entries;
                    // four files at 1.0, 0.5, 0 and 0 give 1.5 / 4 × 100 = 37.5.
                    if (imageBean.getIndex() == index) {
                        imageBean.setPercent(percent);
                    }
                    sum += imageBean.getPercent();
                }
                double percentage = (sum / totalCount) * 100;
                callback.onProgress(percentage);
            }
        }, null));
    }

    public void uploadFiles(final List<String> fileNames, String uploadToken, final String domain, final BatchUploadCallback callback) {
        final List<String> uploaded = new ArrayList<>();
        for (int i = 0; i < fileNames.size(); i++) {
            uploadFile(fileNames.get(i), uploadToken, new SingleUploadCallback() {
                @Override
                public void onSuccess(String url, int index) {
                    // The key is appended straight after the domain with no "/" inserted, unlike
                    // in uploadBeans.
                    String imgurl = domain.startsWith("http") ? domain + url : "http://" + domain + url;
                    uploaded.add(imgurl);
                    // As in uploadBeans, only successes are counted, and URLs arrive in completion
                    // order.
                    if (uploaded.size() == fileNames.size()) {
                        callback.onAllUploaded(uploaded);
                    }
                }

                @Override
                public void onFailure() {
                    callback.onFailure();
                }
            }, i);
        }
    }

    private void uploadFile(String fileName, String uploadToken, final SingleUploadCallback callback, final int index) {
        final File f = new File(fileName);
        // Uses the same key rule as uploadBean.
        String key = UUID.randomUUID().toString() + "." + f.getName().substring(f.getName().lastIndexOf(".") + 1);
        // Null options mean no custom parameters and no progress reports.
        uploadManager.put(fileName, key, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    String filename = response.optString("key");
                    callback.onSuccess(filename, index);
                } else {
                    callback.onFailure();
                }
            }
        }, null);
    }
}
