/*
 * Buffers JSON records into a current file and hands full files to the uploader. One shared
 * instance either restores the current file name, record count and first-record time from shared
 * preferences or starts a new UUID-named file. addRecord queues writeRecord on TaskExecutor.
 * writeRecord writes a device-info line into a new file and appends the record. It then either
 * moves a full file into the CAN_REPORT_FILES list or saves the count, and both paths start an
 * upload.
 */
package com.mivaro.mobile.epa.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mivaro.mobile.epa.report.cache.ReportCache;
import com.mivaro.mobile.epa.report.util.Logger;
import com.mivaro.mobile.epa.report.util.PreferenceStore;
import com.mivaro.mobile.epa.report.util.TaskExecutor;
import com.mivaro.mobile.epa.device.DeviceInfoProvider;
import com.mivaro.mobile.epa.device.DeviceSdk;

import java.io.File;
import java.util.UUID;

import org.json.JSONObject;

public class ReportRecorder {

    private static ReportRecorder instance;
    private static final Object lock = new Object();

    private Context context;
    private DeviceInfoProvider deviceInfo;
    private ReportCache reportCache;

    /**
     * -1 means no record has been written to the current file yet.
     */
    private long firstRecordTimestamp = -1;
    private int recordCount = 0;
    private String currentFileName;

    private ReportRecorder(Context context, DeviceInfoProvider probe) {
        this.context = context;
        this.deviceInfo = probe;
        this.reportCache = new ReportCache(context);
        SharedPreferences sharedPrefs = PreferenceStore.getPreferences(context);
        // Only the name key decides whether saved state is reused; the other two values fall back
        // to -1 and 0 if absent.
        if (sharedPrefs.contains("CUR_RECORD_FILE_NAME")) {
            this.firstRecordTimestamp = sharedPrefs.getLong("CUR_RECORD_FILE_FIRST_RECORD_TIMESTAMP", -1);
            this.currentFileName = sharedPrefs.getString("CUR_RECORD_FILE_NAME", "");
            this.recordCount = sharedPrefs.getInt("CUR_RECORD_FILE_RECORD_COUNT", 0);
        } else {
            SharedPreferences.Editor editor = sharedPrefs.edit();
            this.currentFileName = newFileName();
            editor.putString("CUR_RECORD_FILE_NAME", currentFileName);
            editor.putLong("CUR_RECORD_FILE_FIRST_RECORD_TIMESTAMP", -1);
            editor.putInt("CUR_RECORD_FILE_RECORD_COUNT", 0);
            editor.commit();
        }
    }

    /**
     * Only the first call's context and probe are used; later arguments are ignored once the
     * instance exists.
     */
    public static ReportRecorder getInstance(Context context, DeviceInfoProvider probe) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ReportRecorder(context, probe);
                }
            }
        }
        return instance;
    }

    public void addRecord(JSONObject record, long timestamp) {
        postRecord(0, record.toString());
    }

    private void postRecord(final int type, final String record) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                writeRecord(type, record);
            }
        });
    }

    private void writeRecord(int type, String record) {
        Logger.debug("SNReport", "addRecord: " + record);
        // Each apostrophe becomes the four characters \x27; the doubled backslashes are needed for
        // both the Java literal and the regex replacement string.
        record = record.replaceAll("'", "\\\\x27");

        File recordFile = new File(RecordFiles.getRecordDir(context), currentFileName);
        // A missing file means a new file has started, so the device info becomes its first line.
        if (!recordFile.exists()) {
            RecordFiles.appendRecord(deviceInfo.getDeviceInfo().toString(), recordFile);
        }
        RecordFiles.appendRecord(record, recordFile);
        // Post-increment: the time is taken only when the count was 0 before this record, that is,
        // for the first record of a file.
        if (recordCount++ == 0) {
            firstRecordTimestamp = System.currentTimeMillis();
        }

        if (isCurrentFileFull()) {
            rotateFile();
        } else {
            saveProgress();
        }
    }

    private String newFileName() {
        return UUID.randomUUID().toString();
    }

    private void saveProgress() {
        SharedPreferences.Editor editor = PreferenceStore.getEditor(context);
        editor.putLong("CUR_RECORD_FILE_FIRST_RECORD_TIMESTAMP", firstRecordTimestamp);
        editor.putInt("CUR_RECORD_FILE_RECORD_COUNT", recordCount);
        editor.commit();
        ReportUploader.getInstance(context).upload();
    }

    private void rotateFile() {
        SharedPreferences sharedPrefs = PreferenceStore.getPreferences(context);
        String reportFileNames = sharedPrefs.getString("CAN_REPORT_FILES", "");
        // Adds a comma only if the list already has entries: "" becomes "f1", and "f1" becomes
        // "f1,f2".
        reportFileNames = TextUtils.isEmpty(reportFileNames)
                ? reportFileNames + currentFileName
                : reportFileNames + "," + currentFileName;
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("CAN_REPORT_FILES", reportFileNames);
        // The counters are reset and the new name is saved in the same commit, so the next write
        // starts a fresh file.
        recordCount = 0;
        firstRecordTimestamp = -1;
        currentFileName = newFileName();
        editor.putLong("CUR_RECORD_FILE_FIRST_RECORD_TIMESTAMP", -1);
        editor.putInt("CUR_RECORD_FILE_RECORD_COUNT", 0);
        editor.putString("CUR_RECORD_FILE_NAME", currentFileName);
        editor.commit();
        ReportUploader.getInstance(context).upload();
    }

    private boolean isCurrentFileFull() {
        // With a max count of 3, the third record makes the count 3 and rotates the file.
        return recordCount >= DeviceSdk.Companion.getState().getMaxCount();
    }

    public void rotateFileAsync() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                rotateFile();
            }
        });
    }

}
