/*
 * Keeps local copies of web resources for the web view. startDownload asks the vfast service for
 * the resource list of a version and environment, downloads each listed URL into the folder from
 * ResUtils.getResDir, and reports on the main thread whether every step worked. download instead
 * copies a file already fetched by the download service into that folder. Both run on one
 * single-thread executor, so tasks never overlap and run in submission order. Every file lands
 * through writeFile, which writes beside the target and then renames.
 */
package com.mivaro.mobile.vfast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.ebuy.snsdk.statistics.HttpUrlConnectionUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.vfast.util.ResUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 按版本从vfast服务取资源列表，把列表中的资源下载到本地，webview加载时直接使用本地资源
 */
public class VFastDownloader {

    private static final String TAG = "VFastDownloader";

    /**
     * Process-wide instance made by getInstance. It holds only the application context, so an
     * Activity passed in is not retained.
     */
    private static VFastDownloader sInstance;

    private final Context mContext;

    /**
     * This one worker thread runs all list downloads and copies in turn.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private OnDownloadListener mDownloadListener;

    public interface OnDownloadListener {
        /**
         * @param isAllOver 列表取到且每个资源都已下载
         */
        void onDownloadOver(boolean isAllOver);
    }

    private VFastDownloader(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized VFastDownloader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new VFastDownloader(context);
        }
        return sInstance;
    }

    public void setDownloadListener(OnDownloadListener listener) {
        mDownloadListener = listener;
    }

    /**
     * 下载该版本的资源，结束后在主线程通知监听
     */
    public void startDownload(final String version) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final boolean isAllOver = downloadAll(version);
                // The listener is read after the work ends, so one set during a running download
                // still gets the result. With no listener, the result is dropped.
                final OnDownloadListener listener = mDownloadListener;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onDownloadOver(isAllOver);
                        }
                    }
                });
            }
        });
    }

    /**
     * 把下载服务下载完成的资源文件放进资源目录（按下载地址取文件名），放好后向handler发100
     */
    public void download(final DownloadInfo info, Context context, final Handler handler) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The file the download service stored, found by the folder and name in
                // DownloadInfo.
                File source = new File(info.getFiledir(), info.getFileName());
                File dir = ResUtils.getResDir(mContext);
                try {
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    InputStream in = new FileInputStream(source);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                    // The target name comes from the download URL through the same
                    // ResUtils.getFileName that downloadAll uses for list URLs, not from the
                    // stored file name.
                    writeFile(out.toByteArray(), new File(dir, ResUtils.getFileName(info.getDownloadpath())));
                } catch (IOException e) {
                    SuningLog.e(TAG, "<copy fail>" + source, e);
                    // After a failed copy, no message is sent.
                    return;
                }
                if (handler != null) {
                    // 100 is sent only once the file is in place.
                    handler.sendEmptyMessage(100);
                }
            }
        });
    }

    private boolean downloadAll(String version) {
        List<String> urls;
        try {
            String listUrl = SuningUrl.VFAST_SUNING_COM + "resList.do?version=" + URLEncoder.encode(version, "UTF-8")
                    + "&env=" + URLEncoder.encode(ResUtils.getEnvType(), "UTF-8");
            // Any failure while fetching or parsing the list, including a non-200 reply, returns
            // false before any file is written.
            urls = parseResList(new String(get(listUrl), "UTF-8"));
        } catch (Exception e) {
            SuningLog.e(TAG, e);
            return false;
        }
        File dir = ResUtils.getResDir(mContext);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            SuningLog.e(TAG, "cannot create " + dir);
            return false;
        }
        // An empty list leaves this true. A failed URL is logged and marks the run incomplete, but
        // the loop goes on with the rest.
        boolean isAllOver = true;
        for (String url : urls) {
            try {
                File file = new File(dir, ResUtils.getFileName(url));
                writeFile(get(url), file);
            } catch (IOException e) {
                SuningLog.e(TAG, "<download fail>" + url, e);
                isAllOver = false;
            }
        }
        return isAllOver;
    }

    private List<String> parseResList(String body) throws Exception {
        JSONArray resList = new JSONObject(body).getJSONArray("resList");
        List<String> urls = new ArrayList<String>();
        for (int i = 0; i < resList.length(); i++) {
            // Expects a body like {"resList":[{"url":...}]}; an entry without "url" throws and
            // fails the whole list.
            urls.add(resList.getJSONObject(i).getString("url"));
        }
        return urls;
    }

    private byte[] get(String url) throws IOException {
        HttpURLConnection con = HttpUrlConnectionUtils.openConnection(new URL(url));
        try {
            // Any status other than 200 is treated as an error.
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + con.getResponseCode() + " " + url);
            }
            InputStream in = con.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                // Each whole response is held in memory before it is written.
                return out.toByteArray();
            } finally {
                in.close();
            }
        } finally {
            // disconnect runs even when the status check throws.
            con.disconnect();
        }
    }

    /**
     * 先写临时文件再改名，读的一方不会拿到写了一半的文件
     */
    private void writeFile(byte[] data, File file) throws IOException {
        // Example: a target a.js is first written as a.js.tmp in the same folder.
        File tmp = new File(file.getPath() + ".tmp");
        OutputStream out = new FileOutputStream(tmp);
        try {
            out.write(data);
        } finally {
            out.close();
        }
        if (!tmp.renameTo(file)) {
            // If the rename fails, the temporary file is removed and the target keeps whatever
            // content it had before.
            tmp.delete();
            throw new IOException("cannot rename " + tmp);
        }
    }
}
