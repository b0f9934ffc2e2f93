/*
 * Turns a download task into a DownloadInfo record and hands it to SuningDownloadService through
 * an Intent. The two public start methods differ only in the APK flag they pass to startDownload.
 * startDownload validates its input, copies the task fields, optionally posts a local broadcast of
 * the starting state, then starts the service with operation code 100. buildDownloadIntent builds
 * a similar Intent with code 103 but does not start it. A lazily created singleton also carries a
 * DatabaseHelper set by the caller.
 */
package com.mivaro.mobile.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.download.core.SuningDownloadService;
import com.mivaro.mobile.download.task.ApkDownloadTask;
import com.mivaro.mobile.download.task.DownloadTask;
import com.mivaro.mobile.download.task.SimpleDownloadTask;
import com.mivaro.mobile.download.util.DownloadBroadcaster;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class DownloadHelper {
    /**
     * Holds whatever DatabaseHelper the caller passes to setDatabase; it is null until then.
     */
    private DatabaseHelper database;

    private static DownloadHelper instance;
    /**
     * Key for the DownloadInfo parcel in both the service Intent and the broadcast sent by
     * DownloadBroadcaster, so both sides read the same entry.
     */
    public static String EXTRA_DOWNLOAD_DATA = "downloadData";

    public DownloadHelper() {
        super();
    }

    public static DownloadHelper getInstance(){
        if(instance==null){
            instance=new DownloadHelper();
        }
        return instance;
    }

    public void setDatabase(DatabaseHelper database) {
        this.database = database;
    }

    public DatabaseHelper getDatabase() {
        return database;
    }

    /**
     * 通用文件下载
     */
    public static void startSimpleDownload(Context context, SimpleDownloadTask downloadTask, String noticeAction) {
        startDownload(context, downloadTask, noticeAction, false);
    }

    /**
     * 升级包（APK）下载
     */
    public static void startApkDownload(Context context, ApkDownloadTask downloadTask, String noticeAction) {
        startDownload(context, downloadTask, noticeAction, true);
    }

    /**
     * Only builds the Intent with operation code 103; the caller decides when to start the service
     * with it.
     */
    public static Intent buildDownloadIntent(Context context, DownloadInfo downloadData) {
        Intent intent = new Intent(context, SuningDownloadService.class);
        Bundle extrasBundle = new Bundle();
        extrasBundle.putParcelable(EXTRA_DOWNLOAD_DATA, downloadData);
        extrasBundle.putInt("download_operation", 103);
        intent.putExtras(extrasBundle);
        return intent;
    }

    private static void startDownload(Context context, DownloadTask downloadTask, String noticeAction, boolean isApk) {
        // Does nothing for a null task, a null context or an empty notice action. The notice
        // action is also used later as the broadcast action.
        if (downloadTask == null || context == null || TextUtils.isEmpty(noticeAction)) {
            return;
        }
        DownloadInfo data = new DownloadInfo();
        data.setNoticeAction((noticeAction));
        String andVersion = null;
        String downloadPath = null;
        String fileName = null;
        // The APK flag comes from the caller, not from the task type; the instanceof checks below
        // only decide which getters are read.
        data.setAPKFile(isApk);

        if (downloadTask instanceof ApkDownloadTask) {
            ApkDownloadTask apkDownloadTask = (ApkDownloadTask) downloadTask;
            downloadPath = apkDownloadTask.getDownloadPath();
            data.setAppname(apkDownloadTask.getAppName());
            data.setPackageName(apkDownloadTask.getPackageName());
            fileName = apkDownloadTask.getFileName();
            andVersion = apkDownloadTask.getVersion();
        } else if (downloadTask instanceof SimpleDownloadTask) {
            SimpleDownloadTask simpleDownloadTask = (SimpleDownloadTask) downloadTask;
            downloadPath = simpleDownloadTask.getDownloadPath();
            fileName = simpleDownloadTask.getFileName();
            andVersion = simpleDownloadTask.getVersion();
        }
        // A task of neither subtype leaves downloadPath null and ends here, as does a task with an
        // empty URL.
        if (TextUtils.isEmpty(downloadPath)) {
            return;
        }

        int privateFileId = downloadTask.getPrivateFileId();
        String filedir = downloadTask.getFiledir();
        boolean isNoticeDownloading = downloadTask.isNoticeDownloading();
        data.setMobileDownloadType(downloadTask.getMobileDownloadType());
        data.setFiledir(filedir);
        data.setNonWifiDownload(downloadTask.isNonWifiDownload());
        data.setDownloadpath(downloadPath);
        data.setPrivateFileId(privateFileId);
        data.setFileName(fileName);
        data.setVerison(andVersion);
        data.setNoticeDownloading(isNoticeDownloading);
        data.setVcode(downloadTask.getVcode());
        data.setMd5(downloadTask.getMd5());

        if (SuningLog.logEnabled) {
            SuningLog.i("Tester", "---startDownloadApk--action_start_download");
        }
        // Status 0 is set before the broadcast, so listeners receive the record in its starting
        // state.
        data.setStatus(0);
        // The broadcast is sent only when the task asks for notification, and always before the
        // service is started.
        if (isNoticeDownloading) {
            DownloadBroadcaster.sendDownloadBroadcast(context, data);
        }
        Intent intent = new Intent(context, SuningDownloadService.class);
        Bundle extrasBundle = new Bundle();
        extrasBundle.putParcelable(DownloadHelper.EXTRA_DOWNLOAD_DATA, data);
        extrasBundle.putInt("download_operation", 100);
        intent.putExtras(extrasBundle);
        context.startService(intent);
    }

}
