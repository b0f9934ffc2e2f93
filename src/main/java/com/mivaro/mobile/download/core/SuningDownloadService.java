/*
 * Runs file downloads on a two-thread pool, with at most one task per file id. onStartCommand
 * reads a DownloadInfo and an operation from the intent: a toggle pauses a task that is running,
 * and otherwise the info is started. Each task streams the URL into a .tmp file, resuming from the
 * stored length when it can, checks the optional MD5, then renames the file into place. Progress
 * and the final state are kept in DownloadDatabase, and every status change is broadcast as a
 * parcel copy of the info.
 */
package com.mivaro.mobile.download.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;

import com.mivaro.accountunfreeze.util.SignUtil;
import com.mivaro.mobile.download.DownloadHelper;
import com.mivaro.mobile.download.util.DownloadBroadcaster;
import com.mivaro.mobile.download.util.FileUtils2;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件下载服务：操作100开始下载，103在下载中时暂停、否则继续。每次状态变化都以任务的noticeAction广播出去，
 * 未完成的文件以 .tmp 保存，记录在DownloadDatabase中，继续时从已下载长度续传。
 */
public class SuningDownloadService extends Service {
    private static final String TAG = "SuningDownloadService";
    public static final int OPERATION_START = 100;
    public static final int OPERATION_TOGGLE = 103;

    /**
     * Two threads, so a third download waits in the queue until one finishes or pauses.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Tasks by file id, guarded by the map's own lock; an entry lives from start until its run
     * ends.
     */
    private final Map<Integer, DownloadRunnable> running = new HashMap<>();
    private DownloadDatabase database;

    @Override
    public void onCreate() {
        super.onCreate();
        database = new DownloadDatabase(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            DownloadInfo info = intent.getParcelableExtra(DownloadHelper.EXTRA_DOWNLOAD_DATA);
            int operation = intent.getIntExtra("download_operation", OPERATION_START);
            if (info != null && !TextUtils.isEmpty(info.getDownloadpath())) {
                // pause returns true only for a running or queued task; otherwise the toggle falls
                // through and starts, that is resumes, the download.
                if (operation == OPERATION_TOGGLE && pause(info.getPrivateFileId())) {
                    return START_NOT_STICKY;
                }
                start(info);
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Flags every task to stop. shutdown accepts no new work, and each task stops after its
        // next chunk is read, saving status 4.
        synchronized (running) {
            for (DownloadRunnable runnable : running.values()) {
                runnable.paused = true;
            }
        }
        executor.shutdown();
        super.onDestroy();
    }

    private boolean pause(int fileId) {
        synchronized (running) {
            DownloadRunnable runnable = running.get(fileId);
            if (runnable != null) {
                runnable.paused = true;
                return true;
            }
        }
        return false;
    }

    private void start(DownloadInfo info) {
        // Checked before any default is filled in; off Wi-Fi, status 8 is reported and no task is
        // created.
        if (!info.isNonWifiDownload() && !isWifi()) {
            notifyStatus(info, 8);
            return;
        }
        if (TextUtils.isEmpty(info.getFiledir())) {
            info.setFiledir(info.isAPKFile() ? FileUtils2.getApkDirectory(this) : FileUtils2.getComFileDirectory(this));
        }
        if (TextUtils.isEmpty(info.getFileName())) {
            info.setFileName(Uri.parse(info.getDownloadpath()).getLastPathSegment());
        }
        synchronized (running) {
            // A second start for an id already running or queued is dropped; the entry is added
            // before execute, so queued tasks count.
            if (running.containsKey(info.getPrivateFileId())) {
                return;
            }
            DownloadRunnable runnable = new DownloadRunnable(info);
            running.put(info.getPrivateFileId(), runnable);
            executor.execute(runnable);
        }
    }

    private boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm == null ? null : cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void notifyStatus(DownloadInfo info, int status) {
        info.setStatus(status);
        // 广播在本进程内直接传递对象，发出的是此刻的副本
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        DownloadBroadcaster.sendDownloadBroadcast(this, DownloadInfo.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }

    private class DownloadRunnable implements Runnable {
        private final DownloadInfo info;
        volatile boolean paused;

        DownloadRunnable(DownloadInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            try {
                download();
            } finally {
                synchronized (running) {
                    // Removed even when download throws, so the same id can be started again.
                    running.remove(info.getPrivateFileId());
                }
            }
        }

        private void download() {
            File dir = new File(info.getFiledir());
            FileUtils2.createDirectory(dir.getPath());
            File tmpFile = new File(dir, info.getFileName() + ".tmp");
            int fileId = info.getPrivateFileId();
            // 同一地址且临时文件还在时续传
            int start = 0;
            // Resumes only if the .tmp file is still there and the stored url matches; e.g. a
            // 5000-byte .tmp with 4096 recorded resumes at 4096, and the extra bytes are cut by
            // setLength below.
            if (tmpFile.exists() && info.getDownloadpath().equals(database.getUrl(fileId))) {
                start = (int) Math.min(tmpFile.length(), database.getDownlength(fileId));
            }
            info.setDownlength(start);
            notifyStatus(info, 2);
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(info.getDownloadpath()).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                if (start > 0) {
                    conn.setRequestProperty("Range", "bytes=" + start + "-");
                }
                int code = conn.getResponseCode();
                // Any code but 200 or 206 gives status 6 without saving a record.
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    notifyStatus(info, 6);
                    return;
                }
                // 200 means the full body follows, whether or not a range was asked for, so
                // writing restarts at 0.
                if (code == HttpURLConnection.HTTP_OK) {
                    start = 0;
                }
                long length = conn.getContentLength();
                info.setDownlength(start);
                // Content-Length covers only the remaining part, e.g. 6000 after resuming at 4096
                // gives a total of 10096; an unknown length gives -1.
                info.setFilesize(length < 0 ? -1 : start + length);
                // Saved before reading so the url and starting length are on record for the next
                // resume.
                database.saveRecord(info);
                InputStream in = conn.getInputStream();
                RandomAccessFile out = new RandomAccessFile(tmpFile, "rw");
                try {
                    // Truncating to start drops bytes past the resume point, or the whole file on
                    // a fresh start.
                    out.setLength(start);
                    out.seek(start);
                    byte[] buffer = new byte[8192];
                    int read;
                    int lastPercent = -1;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        info.setDownlength(info.getDownlength() + read);
                        if (paused) {
                            info.setStatus(4);
                            // downlength already includes the chunk just written, so a resume
                            // continues right after it.
                            database.saveRecord(info);
                            notifyStatus(info, 4);
                            return;
                        }
                        // Progress is broadcast only when the whole percent changes, at most once
                        // per percent; with an unknown size the percent stays 0 and is sent once.
                        int percent = info.getFilesize() > 0 ? (int) (info.getDownlength() * 100L / info.getFilesize()) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            notifyStatus(info, 3);
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (info.getFilesize() < 0) {
                    info.setFilesize(info.getDownlength());
                }
                File file = new File(dir, info.getFileName());
                // A mismatch deletes both the .tmp and the record, so the next start fetches from
                // scratch.
                if (!TextUtils.isEmpty(info.getMd5()) && !info.getMd5().equalsIgnoreCase(SignUtil.getFileMD5(tmpFile))) {
                    FileUtils2.deleteFile(tmpFile);
                    database.removeRecord(fileId);
                    notifyStatus(info, 9);
                    return;
                }
                FileUtils2.deleteFile(file);
                if (!tmpFile.renameTo(file)) {
                    notifyStatus(info, 9);
                    return;
                }
                info.setStatus(5);
                database.saveRecord(info);
                notifyStatus(info, 5);
            } catch (IOException e) {
                SuningLog.e(TAG, e);
                // The record keeps the length reached, so a later start can resume from it.
                info.setStatus(7);
                database.saveRecord(info);
                notifyStatus(info, 7);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }
}
