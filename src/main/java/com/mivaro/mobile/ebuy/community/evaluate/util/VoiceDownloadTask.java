/*
 * Runs on its own thread. It fetches the URL with HttpURLConnection, streams the body into the
 * file at path, then posts one message to the handler.
 */
package com.mivaro.mobile.ebuy.community.evaluate.util;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载评价语音到本地文件，完成后向 handler 发送 what 1（成功）或 3（失败），arg1 为调用方给的序号
 */
public class VoiceDownloadTask extends Thread {

    private final Handler handler;
    private final int index;
    private final String url;
    private final String path;

    public VoiceDownloadTask(Handler handler, int index, String url, String path) {
        this.handler = handler;
        this.index = index;
        this.url = url;
        this.path = path;
    }

    @Override
    public void run() {
        boolean ok = false;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 skips the write and reports failure.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                File file = new File(path);
                if (file.getParentFile() != null) {
                    // Missing parent folders are created; if that fails, the file stream throws an
                    // IOException, which is reported as failure.
                    file.getParentFile().mkdirs();
                }
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    // ok turns true only after the whole body is copied. A read or write error
                    // midway leaves a partial file and reports 3.
                    ok = true;
                } finally {
                    out.close();
                    in.close();
                }
            }
        } catch (IOException e) {
            // An IOException is logged and reported as failure. Other exceptions escape run, and
            // then no message is sent.
            SuningLog.e(e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // arg1 carries index so the receiver knows which voice item finished; arg2 is always 0.
        handler.sendMessage(Message.obtain(handler, ok ? 1 : 3, index, 0));
    }
}
