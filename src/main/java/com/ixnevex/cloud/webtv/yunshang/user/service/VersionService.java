/*
 * Downloads an app update package in the background, shows its progress in a notification, and
 * opens the system installer once the file passes a signer check. onStart reads the URL and
 * version name from the starting intent, then downloadApk saves the file to external storage.
 * Progress callbacks drive updateNotification. The finish and error paths both clear the shared
 * loading flag and remove notification 200. On success the file goes through hasSameSigner before
 * installApk. The service cannot be bound.
 */
package com.ixnevex.cloud.webtv.yunshang.user.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.Arrays;

import okhttp3.Call;

/**
 * app版本更新
 */

public class VersionService extends Service {

    private String apkUrl;

    /**
     * Highest whole percent already posted. It is -1 before a download, so the first callback,
     * even at 0%, is shown.
     */
    private int lastProgress;

    /**
     * These three are created on the first progress update and reused after that.
     */
    private NotificationManager notificationManager;
    private RemoteViews remoteViews;
    /**
     * Version label from the intent, used only in the saved file name.
     */
    private String versionName;
    private Notification notification;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // A null intent or an empty loadUrl stops the service at once. The loading flag is cleared
        // in MyConfig and in Hawk under isLoading, so the in-progress state does not stay set when
        // no download starts.
        if (intent == null) {
            stopSelf();
            MyConfig.isLoading = false;
            Hawk.put("isLoading", MyConfig.isLoading);
            return;
        }
        apkUrl = intent.getStringExtra("loadUrl");
        versionName = intent.getStringExtra("versionName");
        if (StringUtils.isEmpty(apkUrl)) {
            stopSelf();
            MyConfig.isLoading = false;
            Hawk.put("isLoading", MyConfig.isLoading);
            return;
        }
        downloadApk(apkUrl);
    }

    private void downloadApk(String url) {
        StringBuffer tempName = new StringBuffer("WebTV_YunShang.apk");
        // Inserts the version and date before the first dot. With versionName "3.2" the name
        // becomes WebTV_YunShang_V3.2, then the current date text, then .apk.
        tempName.insert(tempName.indexOf("."), "_V" + versionName + DateUtils.getCurrentDotDate());
        // The file is saved under taian/apk in external storage.
        final String path = Environment.getExternalStorageDirectory().getPath() + "/taian/apk";
        lastProgress = -1;
        OkHttpUtils.get().url(url).build()
                .execute(new FileCallBack(path, tempName.toString()) {
                    @Override
                    public void onResponse(File response, int id) {
                        handleDownloaded(response, id);
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // progress is a fraction, so 0.427 becomes 42. A notification is posted
                        // only when the whole percent rises, so many chunk callbacks within one
                        // percent cause a single update.
                        int progress1 = (int) (progress * 100);
                        if (progress1 > lastProgress) {
                            lastProgress = progress1;
                            updateNotification(progress1);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The loading flag is cleared in memory and in Hawk, and the progress
                        // notification is removed. The manager is still null if no progress was
                        // ever posted.
                        MyConfig.isLoading = false;
                        Hawk.put("isLoading", MyConfig.isLoading);
                        if (notificationManager != null) {
                            notificationManager.cancel(200);
                        }
                        Toasty.a(VersionService.this, "下载失败...", Toast.LENGTH_SHORT).show();
                    }

                    public void handleDownloaded(File downloadedFile, int id) {
                        MyConfig.isLoading = false;
                        Hawk.put("isLoading", MyConfig.isLoading);
                        if (notificationManager != null) {
                            notificationManager.cancel(200);
                        }
                        // A file whose package name or signer differs from this app's is deleted
                        // and not installed.
                        if (!hasSameSigner(downloadedFile)) {
                            if (downloadedFile != null) {
                                downloadedFile.delete();
                            }
                            Toasty.a(VersionService.this, "下载失败...", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        installApk(downloadedFile);
                    }
                });
    }


    /**
     * Returns true only when the archive is an existing file that declares this app's package
     * name, carries at least one signature, and has a signature array equal in order and content
     * to the installed app's. Every other case returns false, including this package not being
     * found.
     */
    private boolean hasSameSigner(File apkFile) {
        if (apkFile == null || !apkFile.isFile()) {
            return false;
        }
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return archiveInfo.signatures != null && archiveInfo.signatures.length > 0
                    && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 更新apk
     */
    private void installApk(File downloadedFile) {
        //系统自动安装
        Intent intentApk = new Intent(Intent.ACTION_VIEW);
        intentApk.addCategory(Intent.CATEGORY_DEFAULT);
        // From API 24 a new intent is built with a FileProvider content URI under the
        // <package>.provider authority, read permission granted, and the type taken from the
        // content resolver. Older versions use a file URI with the package-archive type. NEW_TASK
        // is set in both branches because the activity is started from a service.
        if (Build.VERSION.SDK_INT >= 24) {
            intentApk = new Intent();
            intentApk.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentApk.setAction(Intent.ACTION_VIEW);
            Uri apkUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", downloadedFile);
            intentApk.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentApk.setDataAndType(apkUri, this.getContentResolver().getType(apkUri));
        } else {
            Uri uri = Uri.fromFile(downloadedFile);
            intentApk.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentApk.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        startActivity(intentApk);
    }

    /**
     * Posts or refreshes notification 200 at the given percent. The first call builds the remote
     * views with the app name, the launcher icon, a 0 to 100 bar and the percent text. Later calls
     * only set the text and the bar, then notify again with the stored notification.
     */
    private void updateNotification(int progress) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (remoteViews == null) {
            remoteViews = new RemoteViews(getPackageName(), R.layout.notification_version);
            String appName = (String) AppContext.getInstance().getParam("appName");
            remoteViews.setTextViewText(R.id.title, appName);
            remoteViews.setImageViewResource(R.id.logo, R.mipmap.ic_launcher);
            remoteViews.setProgressBar(R.id.progress_bar, (int) 100, progress, false);
            remoteViews.setTextViewText(R.id.progress_txt, progress + "%");
        } else {
            remoteViews.setTextViewText(R.id.progress_txt, progress + "%");
            remoteViews.setProgressBar(R.id.progress_bar, (int) 100, progress, false);
        }
        if (notification == null) {
            Intent intent = new Intent(this, HomeActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            // From API 26 a notification needs a channel, so an "update" channel is created with
            // low importance and no sound or vibration.
            if (Build.VERSION.SDK_INT >= 26) {
                String id = "update";
                String name = "updateApk";
                NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
                Notification.Builder builder = new Notification.Builder(this, id);
                mChannel.setSound(null, null);
                mChannel.enableLights(true);
                mChannel.enableVibration(false);
                mChannel.setVibrationPattern(new long[]{0});
                notificationManager.createNotificationChannel(mChannel);
                builder.setCustomContentView(remoteViews)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentIntent(pendingIntent)
                        .setTicker("正在下载")
                        .setWhen(System.currentTimeMillis());
                notification = builder.build();
            } else {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
                builder.setContent(remoteViews).setSmallIcon(R.mipmap.ic_launcher)
                        .setContentIntent(pendingIntent)
                        .setTicker("正在下载")
                        .setWhen(System.currentTimeMillis());
                notification = builder.build();
            }
            // FLAG_NO_CLEAR keeps the entry from being dismissed while the download runs;
            // cancel(200) removes it when the download finishes or fails.
            notification.flags = Notification.FLAG_NO_CLEAR;
        }
        notificationManager.notify(200, notification);
    }

}
