/*
 * Shows a screen whose button downloads an APK over HTTP into the app's private files directory
 * and then opens the system package installer on it. A click shows a loading indicator, checks
 * that external storage is mounted, prepares a horizontal progress dialog and starts downloadApk
 * on a new thread. The worker streams the body to disk and posts messages to a main-thread
 * Handler, which swaps the loading indicator for the progress dialog and advances it. When the
 * download finishes, installApk fires an ACTION_VIEW intent for the saved file; any failure is
 * logged, the indicator and dialog are dismissed, and a toast is shown.
 */
package com.mivaro.epa_plugin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.utils.custom_view.CustomViewHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.LogUtils2;
import com.mivaro.mobile.epa.kits.provider.EpaKitsFileProvider;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class EpapluginEpaLoadActivity extends EPAPluginBaseActivity {

    /**
     * Created in onCreate and used by the click handler, the download thread and the Handler.
     */
    public ProgressDialog progressDialog;
    /**
     * These two codes are compile-time constants, because they are final and have constant
     * initializers, which lets the Handler's switch use them as case labels.
     */
    public final int progressMsgId = 1;
    public final int showDialogMsgId = 2;
    /**
     * The download and installApk both use this name, so the file written and the file installed
     * are the same one.
     */
    public final String apkFileName = "Efubao_android.apk";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loadepa);
        setHeadTitle("示例钱包");
        setStatisticsPageName(getString(R.string.statisticsdata0049));
        setStatisticsPageName(getString(R.string.statisticsdata0049));
        progressDialog = new ProgressDialog(context);
        findViewById(R.id.load_epa).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CustomViewHelper.recordClick(EpapluginEpaLoadActivity.this, R.string.sn080001);
                // This indicator stays up until the Handler gets showDialogMsgId or the worker's
                // catch block dismisses it.
                LoadingManager2.getInstance().show(context);
                try {
                    // The download starts only when the storage state equals MEDIA_MOUNTED;
                    // otherwise the user only gets a toast.
                    if (Environment.getExternalStorageState().equals(
                            android.os.Environment.MEDIA_MOUNTED)) {
                        // The dialog is not cancelable and uses a horizontal bar; its maximum is
                        // set later, once the response length is known.
                        progressDialog.setCancelable(false);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.pb_style));
                        progressDialog.setMessage("正在下载更新");
                        String downLoadPath = "https://res.example/eppClientApp/apk/EPA_Plugin.apk";
                        // Returns at once, because all network and file work runs on its own
                        // thread.
                        downloadApk(downLoadPath);
                        LogUtils2.logWarning("downLoadEpa");
                    } else {
                        ToastHelper.showToast("请检查SD卡状态");
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 从服务器下载Apk
     */
    private void downloadApk(final String url) {

        new Thread() {

            @Override
            public void run() {
                FileOutputStream fos = null;
                BufferedInputStream bis = null;
                HttpResponse response;
                DefaultHttpClient df = null;
                try {
                    // Gives the worker thread a Looper before any UI helper is called from it,
                    // including the toast in the catch block.
                    Looper.prepare();
                    df = new DefaultHttpClient();

                    HttpGet httpGet = new HttpGet(url);

                    response = SNInstrumentation.execute(df,httpGet);
                    int statusCode = response.getStatusLine().getStatusCode();
                    // Any status other than 200 is thrown, so HTTP errors share the same catch
                    // path as network and file errors.
                    if (statusCode != HttpStatus.SC_OK) {
                        throw new IOException("HTTP status " + statusCode);
                    }
                    HttpEntity mHttpEntity = response.getEntity();
                    // HttpEntity reports a negative length when the size is unknown; otherwise,
                    // for example, a 5,242,880-byte body makes the bar's maximum 5242880.
                    int length = (int) mHttpEntity.getContentLength();
                    progressDialog.setMax(length);
                    // Posted before any bytes are read, so the dialog appears on the main thread
                    // as soon as the headers arrive.
                    handler.sendEmptyMessage(showDialogMsgId);
                    InputStream is = mHttpEntity.getContent();
                    if (is != null) {
                        // The file goes into the app-private files directory, and each download
                        // overwrites the previous file of the same name.
                        File file = new File(getFilesDir(), apkFileName);
                        fos = new FileOutputStream(file);
                        // 7.0 以下安装器按文件地址读取
                        file.setReadable(true, false);
                        bis = new BufferedInputStream(is);
                        // Reads in 1 KB chunks; after three full reads, total is 3072, and that
                        // value is used both for the dialog and for the posted message.
                        byte[] buffer = new byte[1024];
                        int len;
                        int total = 0;
                        while ((len = bis.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                            total += len;
                            progressDialog.setProgress(total);
                            // One message is posted per read, carrying the running byte count as a
                            // boxed Integer.
                            Message message = new Message();
                            message.what = progressMsgId;
                            message.obj = total;
                            handler.sendMessage(message);
                        }
                        // 关闭dialog
                        progressDialog.dismiss();
                        is.close();
                    }
                    // Runs on the worker thread and uses the activity itself as the Context.
                    installApk(context);
                } catch (Exception e) {
                    LogUtils2.logException(e);
                    LoadingManager2.getInstance().dismiss();
                    // 关闭dialog
                    progressDialog.dismiss();
                    ToastHelper.showToast("下载新版本失败，请重试!");
                } finally {
                    // Each stream is closed in its own try block, so a failure closing one stream
                    // does not stop the others from closing; the connection manager is then shut
                    // down to free the HTTP connection.
                    if (fos != null) {
                        try {
                            fos.flush();
                            fos.close();
                        } catch (IOException e) {
                            LogUtils2.logException(e);
                        }
                    }
                    if (bis != null) {
                        try {
                            bis.close();
                        } catch (IOException e) {
                            LogUtils2.logException(e);
                        }
                    }
                    if (df != null) {
                        df.getConnectionManager().shutdown();
                    }

                }
            }
        }.start();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates it, and this field
     * initializer runs while the activity is built on the main thread, so both message cases
     * update the UI from that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case progressMsgId:
                    int value = (Integer) msg.obj;
                    progressDialog.setProgress(value);
                    break;
                // Sent once per download: it swaps the loading indicator for the progress dialog.
                case showDialogMsgId:
                    LoadingManager2.getInstance().dismiss();
                    progressDialog.show();
                    break;
            }
        }
    };

    // 安装apk
    public void installApk(Context context) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the given Context is not an
        // Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The provider helper sets the intent's data and APK MIME type for the same file in
        // filesDir that the download wrote.
        EpaKitsFileProvider.setIntentDataAndTypeAdaptAll(context, i, "application/vnd.android.package-archive",
                new File(context.getFilesDir(), apkFileName), false);
        context.startActivity(i);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
