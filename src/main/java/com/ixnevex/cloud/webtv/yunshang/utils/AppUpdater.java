/*
 * Checks a remote version endpoint and, when the server's version code is higher than the
 * installed one, either offers to install an APK already sitting in the download directory or
 * offers to start a download service. The flow runs from the constructor reading the installed
 * versionCode, through checkForUpdate and its response handler, to showUpdateDialog, which picks
 * one of three dialogs. The global MyConfig.isLoading flag is shared with the download path:
 * startDownloadService sets it, and while it is set no check or dialog runs. The callback must be
 * set with setUpdateCallback before checking, and apkFile is only filled by the directory scan
 * that installApk relies on.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.VersionBean;
import com.ixnevex.cloud.webtv.yunshang.user.service.VersionService;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogger;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.UpdateDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.EasyDialog.ConfirmDialogBuilder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.Arrays;

import okhttp3.Call;

public class AppUpdater {

    /**
     * Resolved once when the class loads, from the external storage root; every scan and every
     * install uses this same directory.
     */
    private static final String apkDirPath = Environment.getExternalStorageDirectory().getPath() + "/station/apk";
    /**
     * Called directly without a null check by checkForUpdate and showUpdateDialog, so
     * setUpdateCallback has to run before either of them.
     */
    private UpdateCallback updateCallback;

    /**
     * APP当前的VersionCode
     */
    private int currentVersionCode;
    /**
     * Used for package queries, for hosting dialogs, and as the screen that is finished when a
     * forced upgrade is declined.
     */
    private Activity activity;
    /**
     * 当检测到服务器版本已经是最新的，是否要弹框提示，如果true，就弹，false就不弹
     */
    private boolean showLatestTip;
    /**
     * Recreated on each scan from apkDirPath.
     */
    private File apkDir;
    /**
     * Set only when hasDownloadedApk finds a match, and read by installApk, so installation is
     * only offered after a scan has returned true.
     */
    private File apkFile;


    public AppUpdater(Activity activity, boolean showLatestTip) {
        this.activity = activity;
        this.showLatestTip = showLatestTip;
            try {
                // If the lookup throws, currentVersionCode stays 0, and any positive server code
                // then counts as newer.
                currentVersionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
    }

    /**
     * 与服务器交互，检查APP版本更新
     */
    public void checkForUpdate() {
        // While a download started by startDownloadService is running, no request is sent and only
        // the "downloading" message is reported.
        if (!MyConfig.isLoading) {
            OkHttpUtils
                    .get()
                    .url("http://conf.station.example/App_Config/version/check")
                    .addParams("siteId", String.valueOf(137))
                    .tag(ContextHolder.getOrCreateInstance().getContext())
                    .build()
                    .execute(new JsonCallback<VersionBean>(new GsonJsonParser()) {
                        @Override
                        public void onResponse(VersionBean response, int id) {
                            handleVersion(response, id);
                        }

                        // A null response or null data is reported the same way as "already
                        // latest". For example, installed 12 and server 13 leads to onUpdateFound
                        // and then the dialog, while installed 12 and server 12 only sends the tip
                        // when showLatestTip is true.
                        private void handleVersion(VersionBean response, int i) {
                            //请求成功
                            if (response != null && response.getData() != null) {
                                //查看本地版本与服务器版本
                                if (currentVersionCode < response.getData().getCode()) {
                                    // The callback fires before the dialog. showUpdateDialog
                                    // repeats the version comparison itself because it is also
                                    // public.
                                    updateCallback.onUpdateFound(response.getData());
                                    //显示升级dialog
                                    showUpdateDialog(response.getData());
                                } else {
                                    //要显示提示框，提示没有升级版本
                                    if (showLatestTip) {
                                        updateCallback.onMessage("已经是最新版本了！");
                                    }
                                }
                            } else {
                                if (showLatestTip) {
                                    updateCallback.onMessage("已经是最新版本了！");
                                }
                            }

                        }

                        // Request failures are dropped with no message, even when showLatestTip is
                        // true.
                        @Override
                        public void onError(Call call, Exception e, int i) {
                        }
                    });
        } else {
            updateCallback.onMessage("正在下载中...");
        }
    }

    /**
     * 显示对话框
     */
    public void showUpdateDialog(final VersionBean.DataBean updateData) {
        // This check is repeated here because callers can reach showUpdateDialog without going
        // through checkForUpdate.
        if (!MyConfig.isLoading) {
            // This is a strict comparison, so equal codes skip every dialog and fall through to
            // the "latest" message below.
            if (currentVersionCode < updateData.getCode()) {
                if (activity != null && !activity.isFinishing()) {
                    // A matching downloaded installer takes precedence over both download dialogs,
                    // so the user is offered installation instead of a second download.
                    if (hasDownloadedApk(updateData.getCode())) {
                        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(activity)
                                .setTitle("安装提示", R.color.global_black_lv1)
                                .setMessage("安装包已经下载，是否立即安装？", R.color.global_black_lv2)
                                .setPositiveButton("立即安装", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        installApk();
                                    }
                                }, R.color.global_base)
                                .setNegativeButton("以后再说", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // With a forced upgrade, declining installation closes the
                                        // current activity.
                                        if (updateData.getIsForceUpgrade() == 1) {
                                            activity.finish();
                                        }
                                    }
                                }, R.color.global_gray_lv2);
                        // A forced upgrade also blocks the back key and outside taps, so the only
                        // way out is through one of the two buttons.
                        if (updateData.getIsForceUpgrade() == 1) {
                            builder.setCancelable(false);
                            builder.setCanceledOnTouchOutside(false);
                        }
                        builder.show();
                        return;
                    }
                    // A manual check (showLatestTip true) gets the short confirm dialog. An
                    // automatic check falls through to the detailed UpdateDialog further down.
                    if (showLatestTip) {
                        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(activity)
                                .setTitle("发现新版本" + updateData.getVersionName(), R.color.global_black_lv1)
                                .setMessage("是否立即更新，体验最新版本？", R.color.global_black_lv2)
                                .setPositiveButton("立即下载", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //下载apk
                                        startDownloadService(updateData);
                                    }
                                }, R.color.global_base)
                                .setNegativeButton("以后更新", null, R.color.global_gray_lv2);
                        if (updateData.getIsForceUpgrade() == 1) {
                            builder.setCancelable(false);
                            builder.setCanceledOnTouchOutside(false);
                        }
                        builder.show();
                        return;
                    }
                    //自定义alertDialog
                    UpdateDialog.Builder builder = new UpdateDialog.Builder(activity)
                            .setIcon(R.mipmap.ic_launcher)
                            .setTitle(StringUtils.isEmpty(updateData.getDownloadLead()) ? "" : updateData.getDownloadLead(), R.color.global_black_lv1)
                            .setVersionCode(StringUtils.isEmpty(updateData.getVersionName()) ? "" : updateData.getVersionName(), R.color.global_black_lv4)
                            .setMessage(StringUtils.isEmpty(updateData.getDetail()) ? "" :updateData.getDetail(), R.color.global_black_lv2)
                            .setPositiveButton("立即下载", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //下载apk
                                    startDownloadService(updateData);

                                }
                            }, R.color.global_base)
                            .setNegativeButton("以后更新", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Declining is logged as the "noUpdate" action before the
                                    // forced-upgrade check runs.
                                    ActionLogger.getInstance().logAction("noUpdate");
                                    if (updateData.getIsForceUpgrade() == 1) {
                                        activity.finish();
                                    }
                                }
                            }, R.color.global_gray_lv2);
                    if (updateData.getIsForceUpgrade() == 1) {
                        builder.setCancelable(false);
                        builder.setCanceledOnTouchOutside(false);
                    }
                    builder.show();
                    return;
                }
            }
            // This is reached when the server is not newer or when the activity is missing or
            // finishing.
            if (showLatestTip) {
                updateCallback.onMessage("已经是最新版本了！");
            }
        } else {
            updateCallback.onMessage("正在下载中...");
        }
    }

    /**
     * 扫描本地已经下载好的安装包，如果版本就是服务器版本就直接提示安装，否则执行下一步
     */
    private boolean hasDownloadedApk(int targetVersionCode) {
        apkDir = new File(apkDirPath);
        if (!apkDir.exists()) {
            // The directory is created on first use. listFiles can still return null if the path
            // is not a readable directory, and the next line treats that as no download.
            apkDir.mkdirs();
        }
        //找到该目录下的所有文件，并根据安装包的versionCode找到满足要求的文件
        File[] listFiles = apkDir.listFiles();
        if (listFiles == null || listFiles.length <= 0) return false;

        for (File file : listFiles) {
            // The first file in listFiles order that qualifies wins. The comparison uses >=, so an
            // APK newer than the target is also accepted: with target 13, a file at 14 matches and
            // a file at 12 does not. The signature check runs last because it is the costliest.
            if (file.getName().endsWith(".apk") && getApkVersionCode(file.getAbsolutePath()) >= targetVersionCode
                    && isSignedAsCurrentApp(file.getAbsolutePath())) {
                apkFile = file;
                return true;
            }
        }
        return false;
    }

    /**
     * 本地apk的包名与签名是否与当前APP一致
     */
    private boolean isSignedAsCurrentApp(String absolutePath) {
        // Any exception while reading the archive or the installed package yields false, so that
        // file is skipped instead of aborting the scan.
        try {
            PackageManager packageManager = activity.getPackageManager();
            PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(absolutePath, PackageManager.GET_SIGNATURES);
            // An archive that cannot be parsed, has no signatures, or declares a different package
            // name is rejected before the installed signatures are even fetched.
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || !activity.getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo installedInfo = packageManager.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signatures element by element and in order, so the
            // archive must carry exactly the same signature set as the installed app.
            return installedInfo.signatures != null && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取本地apk的versionCode
     */
    private int getApkVersionCode(String absolutePath) {
        PackageManager packageManager = activity.getPackageManager();
        PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(absolutePath,
                PackageManager.GET_ACTIVITIES);
        // For an unparseable file getPackageArchiveInfo returns null, and the resulting exception
        // yields 0. That value never reaches a positive target code.
        try {
            int versionCode = packageArchiveInfo.versionCode;
            return versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 检测到新版本后，开启Service下载apk
     */
    private void startDownloadService(VersionBean.DataBean data) {
        // The global flag is set before the service starts. Nothing in this class clears it again.
        MyConfig.isLoading = true;
        Intent intent = new Intent(activity, VersionService.class);
        // The service receives the download URL and version name under the extra keys "loadUrl"
        // and "versionName".
        intent.putExtra("loadUrl", data.getUrl());
        intent.putExtra("versionName", data.getVersionName());
        activity.startService(intent);
        ActionLogger.getInstance().logAction("update");
    }


    /**
     * 安装APK
     */
    private void installApk() {
        ActionLogger.getInstance().logAction("update");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory("android.intent.category.DEFAULT");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // This replaces the intent built above, so the DEFAULT category is only present on the
            // pre-N branch.
            intent = new Intent();
            intent .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            Uri apkUri = FileProvider.getUriForFile(activity,activity.getPackageName() + ".provider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, activity.getContentResolver().getType(apkUri));
        }else{
            // Older releases accept a raw file URI with the explicit package-archive MIME type.
            Uri data = Uri.fromFile(apkFile);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(data, "application/vnd.android.package-archive");
        }
        activity.startActivity(intent);
    }

    /**
     * 设置更新信息回调
     */
    public AppUpdater setUpdateCallback(UpdateCallback updateCallback) {
        // Returns this so the call can be chained after the constructor.
        this.updateCallback = updateCallback;
        return this;
    }

    /**
     * Both methods are invoked on the thread that delivers the HTTP response or runs the dialog
     * logic.
     */
    public interface UpdateCallback {
        /**
         * 找到新版本
         */
        void onUpdateFound(VersionBean.DataBean data);

        /**
         * 提示信息
         */
        void onMessage(String msg);
    }
}
