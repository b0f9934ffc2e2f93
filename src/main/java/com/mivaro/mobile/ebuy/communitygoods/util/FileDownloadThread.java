/*
 * Downloads one URL into a local file on its own thread and reports the outcome to a Handler. run
 * calls download, which streams the HTTP body into the file in 1 KB chunks. It then posts a
 * Message whose arg1 is the download id and whose what is 1 on completion or 3 on an I/O error.
 * The cancelled flag is checked between chunks and suppresses the completion message.
 */
package com.mivaro.mobile.ebuy.communitygoods.util;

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

public class FileDownloadThread extends Thread {
    private static final String TAG = FileDownloadThread.class.getSimpleName();
    private String url = "";
    private String savePath = "";
    private final Handler handler;
    private final int downloadId;
    /**
     * Read between chunks; once true, copying stops, no completion message is sent and the file is
     * marked for deletion at VM exit.
     */
    private boolean cancelled;

    public FileDownloadThread(Handler _handler, int _downloadId, String _url, String _savePath) {
        handler = _handler;
        this.url = _url;
        this.downloadId = _downloadId;
        this.savePath = _savePath;
    }

    private void download(String fileUrl, String fileSDUrl) {
        File file = new File(fileSDUrl);
        InputStream is = null;
        OutputStream outputStream = null;
        HttpURLConnection conn = null;
        try {
            URL myUrl = new URL(fileUrl);
            conn = (HttpURLConnection) myUrl.openConnection();
            // Asks for the raw body so the bytes written to disk are the file itself, not a
            // compressed encoding of it.
            conn.setRequestProperty("Accept-Encoding", "identity");
            SuningLog.i(TAG, String.format("downlaoding, urlStr:[%s], fileSDUrl:[%s]", fileUrl, fileSDUrl));
            conn.connect();
            is = conn.getInputStream();
            outputStream = new FileOutputStream(file);
            int count = -1;
            byte[] buffer = new byte[1024];
            // read returns -1 at end of stream and may fill fewer than 1024 bytes, so only count
            // bytes are written each pass.
            while ((count = is.read(buffer)) != -1) {
                if(cancelled){
                    file.deleteOnExit();
                    break;
                }
                outputStream.write(buffer, 0, count);
            }
            outputStream.flush();

            if(!cancelled){
                Message message = Message.obtain();
                message.arg1 = downloadId;
                message.what = 1;
                handler.sendMessage(message);
            }
        } catch (IOException e) {
            SuningLog.e(TAG, e);
            SuningLog.e(TAG, e);
            // Any I/O failure, including a malformed URL, a failed connection or an unwritable
            // path, sends what 3 with the id and removes the partial file.
            Message message = Message.obtain();
            message.arg1 = downloadId;
            message.what = 3;
            handler.sendMessage(message);
            try {
                // The partial file is removed now.
                file.delete();
            } catch (Exception e1) {
                SuningLog.e(this, e1.getMessage());
            }
        }finally {
            // Each resource is closed in its own try, so a failure closing one still lets the
            // others be released.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    SuningLog.e(TAG, e);
                    SuningLog.e(TAG, e);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    SuningLog.e(TAG, e);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }

        }
    }


    @Override
    public void run() {
        super.run();
        try {
            this.download(this.url, savePath);
        }catch (Exception e){
            SuningLog.e(TAG, e.getMessage());
        }
    }
}
