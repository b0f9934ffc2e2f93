/*
 * Uploads stored report files one at a time by HTTP POST. One shared instance, built with the
 * first context passed in, exposes upload(). upload() checks the busy flag and the network, gets
 * the pending file names from RecordFiles and hands them to uploadFiles. Each file is read,
 * compressed, encrypted with the configured data key and sent as a form field, and an accepted
 * reply makes RecordFiles discard it. The uploading flag stays set for the whole pass, so a call
 * made during a pass returns at once.
 */
package com.mivaro.mobile.epa.report;

import android.content.Context;

import com.mivaro.mobile.epa.report.util.CryptoUtil;
import com.mivaro.mobile.epa.report.util.Logger;
import com.mivaro.mobile.epa.report.util.NetworkUtil;
import com.mivaro.mobile.epa.report.util.StreamUtil;
import com.mivaro.mobile.epa.device.DeviceSdk;
import com.mivaro.mobile.epa.device.config.ReportUrls;
import com.mivaro.mobile.epa.device.deviceinfo.DeviceInfo;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * 此日志类是日志系统的核心
 *
 * 用于日志文件序列的上传
 */
public class ReportUploader {

    /**
     * Created lazily by getInstance; lock guards only its creation.
     */
    private static ReportUploader instance;
    private static final Object lock = new Object();

    private Context context;
    /**
     * True from the start of a pass until uploadFiles leaves its loop; triggerUpload will not
     * start while it is set.
     */
    private boolean uploading;


   /**
     * 上传日志文件序列构造方法
     */
    private ReportUploader(Context context) {
        this.context = context;
    }

    /**
     * 获取上传日志文件序列的实例
     */
    public static ReportUploader getInstance(Context context) {
        // Double-checked creation keeps only the first caller's context; contexts passed later are
        // ignored.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ReportUploader(context);
                }
            }
        }
        return instance;
    }


    /**
     * 立即执行日志文件序列上传逻辑
     */
    public void upload() {
        triggerUpload(0);
    }



    /**
     * 执行日志文件序列上传具体逻辑
     */
    private void triggerUpload(int type) {
        // While a pass runs or the network is down, nothing is read or changed.
        if (uploading || NetworkUtil.isNetworkUnavailable(context)) {
            return;
        }
        List<String> fileList = RecordFiles.getExistingReportFiles(context, type);
        // An empty list returns before the flag is set, so the next call can try again.
        if (fileList.size() == 0) {
            return;
        }
        uploading = true;
        uploadFiles(type, fileList);
    }


    /**
     * 依次上传日志文件
     */
    private void uploadFiles(int type, List<String> fileList) {
        BufferedReader br = null;
        OutputStreamWriter os = null;
        HttpURLConnection con = null;
        BufferedOutputStream bos = null;
        for (int i = 0, l = fileList.size(); i < l; i++) {
            File recordFile = new File(RecordFiles.getRecordDir(context), fileList.get(i));
            // A missing path or a directory ends the whole pass, which leaves the later files for
            // the next call.
            if (!recordFile.exists() || !recordFile.isFile()) {
                break;
            }
            // A file above 1 * 1024 * 1024 = 1048576 bytes is discarded unsent, and this also ends
            // the pass.
            if (recordFile.length() > 1 * 1024 * 1024) {
                RecordFiles.discardRecord(context, type, fileList.get(i));
                break;
            }
            try {
                URL url = new URL(ReportUrls.INSTANCE.getUploadUrl());
                // Type 0 and every other type post to the same upload URL.
                switch (type) {
                    case 0:
                        url = new URL(ReportUrls.INSTANCE.getUploadUrl());
                        break;
                    default:
                }

                con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("POST");
                // The connect timeout is 10 seconds and the read timeout is 1 second.
                con.setConnectTimeout(1000 * 10);
                con.setReadTimeout(1000);
                con.setDoOutput(true);
                con.setDoInput(true);
                con.setUseCaches(false);
                // The headers carry the terminal type, the session id, the app version and the
                // device id alongside the form body.
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                con.setRequestProperty("terminalType", "EPP_ANDROID");
                con.setRequestProperty("appId", DeviceSdk.Companion.getState().getSessionId());
                con.setRequestProperty("eppVersion", DeviceInfo.INSTANCE.getVersionName(context));
                con.setRequestProperty("deviceId", DeviceInfo.INSTANCE.getDeviceId2(context));
                bos = new BufferedOutputStream(con.getOutputStream());
                os = new OutputStreamWriter(bos);
                writeRecordBody(os, type, fileList.get(i));
                os.flush();
                bos.flush();
                // Closing the writer finishes the request body before getResponseCode waits for
                // the reply.
                os.close();
                bos.close();

                int resCode = con.getResponseCode();
                if (resCode == HttpURLConnection.HTTP_OK) {

                    br = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    String inputLine = br.readLine();
                    // A file is removed only on HTTP 200 with a first line that does not contain
                    // "no gzip" in any letter case; every other reply keeps it for a later pass.
                    if (inputLine != null && !inputLine.toLowerCase().contains("no gzip")) {
                        // success
                        Logger.info("SNReport", "upload success");
                        RecordFiles.discardRecord(context, type, fileList.get(i));
                    } else {
                        // fail
                        Logger.info("SNReport", "upload fail no gzip");
                    }
                } else {
                    Logger.error("SNReport", "upload fail:" + resCode);
                    // fail
                }
                // Waits 500 ms between files.
                Thread.sleep(500);
            } catch (Exception e) {
                // An exception is only printed, so the file stays on disk and the loop moves to
                // the next one.
                e.printStackTrace();
            } finally {
                if (con != null) {
                    con.disconnect();
                }
                StreamUtil.closeQuietly(os);
                StreamUtil.closeQuietly(br);
                StreamUtil.closeQuietly(bos);
            }
        }
        // Reset after the loop so that a later upload() can start a new pass.
        uploading = false;
    }

    /**
     * Only type 0 resolves the file name inside the record directory.
     */
    private void writeRecordBody(OutputStreamWriter os, int type, String fileName) throws IOException {
        File file = null;
        switch (type) {
            case 0:
                file = new File(RecordFiles.getRecordDir(context), fileName);
                break;
            default:
        }
        writeFileContent(os, file);
    }

    /**
     * Lines are joined with no separators, so "a" and "b" become "ab". The text is then
     * compressed, encrypted with the data key, URL-encoded and written as "data=<value>".
     */
    private void writeFileContent(OutputStreamWriter os, File logFile) throws IOException {
        FileInputStream fis = new FileInputStream(logFile);
        BufferedReader br = new BufferedReader(new InputStreamReader(fis));
        try {
            String inputLine = "";
            String record = "";
            while ((inputLine = br.readLine()) != null) {
                record += inputLine;
            }
            record = StreamUtil.compress(record);
            record = "data=" + URLEncoder.encode(CryptoUtil.encrypt(ReportUrls.INSTANCE.getDataKey(), record));
            os.write(record);
        } finally {
            StreamUtil.closeQuietly(br);
            StreamUtil.closeQuietly(fis);
        }
    }
}
