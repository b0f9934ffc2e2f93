/*
 * Sends form fields and file bytes as a hand-built multipart/form-data POST and returns the
 * response body as a string, or null on any failure. uploadFile writes one part per field, one
 * octet-stream part per file, then the closing boundary. uploadImage reads local files into UFile
 * objects on a new thread, calls uploadFile and reports the outcome to a Handler. readAll drains
 * and closes streams for both.
 */
package com.mivaro.mobile.ucwv.utils;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.snsdk.statistics.HttpUrlConnectionUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.model.UFile;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 以multipart/form-data上传文件
 */
public class UploadUtils {

    private static final String TAG = "UploadUtils";

    /**
     * 上传失败
     */
    public static final int MSG_UPLOAD_FAIL = 1101;

    /**
     * 上传成功，obj为服务端返回的内容
     */
    public static final int MSG_UPLOAD_SUCCESS = 1102;

    /**
     * 上传表单字段与文件
     *
     * @return 服务端返回的内容，失败时为null
     */
    public static String uploadFile(String url, Map<String, String> params, List<UFile> files) {
        // A random UUID in the boundary makes it unlikely to occur inside field values or file
        // bytes.
        String boundary = "----" + UUID.randomUUID().toString();
        HttpURLConnection con = null;
        try {
            con = HttpUrlConnectionUtils.openConnection(new URL(url));
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // Each part is "--boundary", its headers, a blank line, the content and CRLF. A field
            // "a" with value "1" becomes the boundary line, a Content-Disposition line with
            // name="a", an empty line, then 1.
            DataOutputStream out = new DataOutputStream(con.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                            + "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes("UTF-8"));
                }
            }
            if (files != null) {
                for (UFile file : files) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getFormName()
                            + "\"; filename=\"" + (file.getFileName() == null ? "" : file.getFileName())
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    if (file.getData() != null) {
                        out.write(file.getData());
                    }
                    out.write("\r\n".getBytes("UTF-8"));
                }
            }
            // The trailing "--" after the boundary ends the body, and the stream is closed before
            // the response is read.
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.flush();
            out.close();
            // Only 200 counts as success. Any other status, 201 included, is logged and returns
            // null.
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                SuningLog.e(TAG, "upload " + url + " HTTP " + con.getResponseCode());
                return null;
            }
            return new String(readAll(con.getInputStream()), "UTF-8");
        } catch (IOException e) {
            SuningLog.e(TAG, e);
            return null;
        } finally {
            // Disconnects on every path: success, error status or exception.
            if (con != null) {
                con.disconnect();
            }
        }
    }

    /**
     * 后台上传本地图片，结果经handler送出：{@link #MSG_UPLOAD_SUCCESS} 或 {@link #MSG_UPLOAD_FAIL}
     */
    public void uploadImage(final String serverUrl, final Set<String> paths, final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                String response = null;
                try {
                    List<UFile> files = new ArrayList<UFile>();
                    // All files are read before the upload starts. One unreadable path throws
                    // IOException and cancels the whole upload, which is reported as failure.
                    for (String path : paths) {
                        File image = new File(path);
                        UFile file = new UFile();
                        file.setFormName("images");
                        file.setFileName(image.getName());
                        file.setData(readAll(new FileInputStream(image)));
                        files.add(file);
                    }
                    response = uploadFile(serverUrl, null, files);
                } catch (IOException e) {
                    SuningLog.e(TAG, e);
                }
                // Exactly one message is sent per call and handled on the handler's thread, with
                // the response body as obj only on success.
                if (response != null) {
                    handler.obtainMessage(MSG_UPLOAD_SUCCESS, response).sendToTarget();
                } else {
                    handler.obtainMessage(MSG_UPLOAD_FAIL).sendToTarget();
                }
            }
        }.start();
    }

    /**
     * 读完输入流并关闭它
     */
    public static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies up to 8192 bytes per read until read returns -1. The finally closes the input
            // even if reading fails, so callers need not close it.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
