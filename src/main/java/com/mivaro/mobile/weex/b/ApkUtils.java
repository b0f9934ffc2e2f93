/*
 * Helpers for APK handling: checking whether a package is installed, asking the user to download
 * an APK, and installing it. Confirming the dialog calls downloadAndInstall, which shows a
 * progress dialog and starts downloadFile on a new thread. That thread streams the file to
 * fileName under the external storage root and then calls back. On success, installApk opens that
 * same path with the APK MIME type, so fileName is a path relative to external storage in both
 * places.
 */
package com.mivaro.mobile.weex.b;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class ApkUtils {

    /**
     * Scans every installed package and returns true at the first whose package name equals
     * packageName; no match gives false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pManager = context.getPackageManager();
        List<PackageInfo> paklist = pManager.getInstalledPackages(0);
        int paknum = paklist.size();
        for (int i = 0; i < paknum; i++) {
            if (paklist.get(i).applicationInfo.packageName.equals(packageName))
                return true;
        }
        return false;
    }

    /**
     * content is the dialog message; url and fileName are passed unchanged to the download, and
     * the negative button only closes the dialog.
     */
    public static void showInstallDialog(final Context context, String content, final String url, final String fileName) {
        AlertDialog.Builder ab = new AlertDialog.Builder(context);
        ab.setTitle("下载安装").setMessage(content).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The download starts only when external storage is mounted; otherwise a toast is
                // shown and nothing is fetched.
                if (!Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    SuningToaster.showMessage(context, "已经存在");
                } else {
                    downloadAndInstall(context, url, fileName);
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create().show();
    }

    /**
     * savePath is resolved against the external storage root, the same place downloadFile writes
     * to; the APK MIME type lets a package installer handle the intent.
     */
    public static void installApk(Context context, String savePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(Environment
                        .getExternalStorageDirectory(), savePath)),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private static void downloadAndInstall(final Context context, final String loadUrl, final String fileName) {
        // Not cancelable, so it stays up until the finally block in downloadFile dismisses it.
        final ProgressDialog pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("loading");
        pd.setCancelable(false);
        pd.show();
        // downloadFile returns right after starting its thread, so this catch covers only setup;
        // download errors arrive through onFailure.
        try {
            ApkUtils.downloadFile(context, loadUrl, pd,
                    fileName, new DownloadCallback() {
                        @Override
                        public void onSuccess() {
                            // Both callbacks run on the download thread, not the UI thread.
                            installApk(context, fileName);
                        }

                        @Override
                        public void onFailure() {
                            SuningToaster.showMessage(context, "下载失败，请重试！");
                        }
                    });
        } catch (Exception e) {
            SuningLog.e("ApkUtils", e.getMessage());
        }
    }

    /**
     * 下载文件
     */
    private static void downloadFile(final Context context, final String url, final ProgressDialog pd,
                                     final String fileName, final DownloadCallback callBack) throws Exception {

        // The download runs on a plain new thread so the network and file I/O stay off the
        // caller's thread.
        new Thread() {
            public void run() {
                InputStream is = null;
                BufferedInputStream bis = null;
                FileOutputStream fos = null;
                StringBuffer sb = null;
                try {
                    sb = new StringBuffer();
                    URL urlLoad = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) urlLoad
                            .openConnection();
                    conn.setInstanceFollowRedirects(true);
                    // Only the connect timeout is set to 10 seconds; reads have no timeout set
                    // here.
                    conn.setConnectTimeout(10 * 1000);
                    // The content length becomes the progress maximum; it is -1 when the server
                    // sends no length.
                    int lengthOfFile = conn.getContentLength();
                    pd.setMax(lengthOfFile);
                    is = conn.getInputStream();
                    if (is != null) {
                        File file = new File(Environment
                                .getExternalStorageDirectory(), fileName);
                        fos = new FileOutputStream(file);
                        bis = new BufferedInputStream(is);
                        byte[] buffer = new byte[1024];
                        int len;
                        int total = 0;
                        // Copies in 1024-byte chunks and reports the running total as progress;
                        // for example, after three full reads the progress is 3072.
                        while ((len = bis.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                            total += len;
                            pd.setProgress(total);
                        }
                        is.close();
                        fos.flush();
                    }
                    // onSuccess runs after the copy and flush but before the finally block closes
                    // the streams and dismisses the dialog.
                    callBack.onSuccess();
                } catch (Exception e) {
                    SuningLog.e("ApkUtils", e.getMessage());
                    callBack.onFailure();
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            SuningLog.e("ApkUtils", e.getMessage());
                        }
                    }
                    if (bis != null) {
                        try {
                            bis.close();
                        } catch (IOException e) {
                            SuningLog.e("ApkUtils", e.getMessage());
                        }
                    }

                    // The dialog is dismissed on both the success and failure paths.
                    if (pd != null) {
                        pd.dismiss();
                    }
                }
            }
        }.start();

    }

    /**
     * Reports the outcome of downloadFile; exactly one method is called per download.
     */
    private interface DownloadCallback {
        void onSuccess();

        void onFailure();
    }
}
