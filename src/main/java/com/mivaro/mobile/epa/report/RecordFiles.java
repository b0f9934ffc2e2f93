/*
 * Stores records in a record folder under the app's private files directory and tracks finished
 * files as a comma-separated name list in shared preferences under CAN_REPORT_FILES.
 * getExistingReportFiles parses that list and keeps only names whose file exists. discardRecord
 * rewrites the list without a name, then deletes that file. Only type 0 has its own switch case;
 * for other types, removal writes no key and deletes with a null folder.
 */
package com.mivaro.mobile.epa.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mivaro.mobile.epa.report.util.PreferenceStore;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 此日志类是日志系统的核心
 * 用于写入本地日志文件、取消本地日志文件、删除日志文件
 *
 */
class RecordFiles {

    private static File getReportDir(Context context) {
        // Created on demand so callers can build paths under it without checking first; a failed
        // mkdirs is not reported.
        File reportDir = new File(context.getFilesDir(), "__snreport");
        if (!reportDir.exists()) {
            reportDir.mkdirs();
        }
        return reportDir;
    }

    /**
     * 获取record文件夹路径
     */
    static File getRecordDir(Context context) {
        File recordDir = new File(getReportDir(context), "record");
        if (!recordDir.exists()) {
            recordDir.mkdirs();
        }
        return recordDir;
    }

    /**
     * 写入本地日志文件
     */
    static void appendRecord(String record, File recordFile) {
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(recordFile, true));
            bw.write(record);
            // The #@# marker closes each record before the newline, so records stay apart after
            // the uploader joins lines without line breaks.
            bw.write('#');
            bw.write('@');
            bw.write('#');
            bw.newLine();
            bw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    static void deleteRecord(File fileDir, String fileName) {
        File file = new File(fileDir, fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    private static List<String> filterExistingFiles(int type, List<String> fileNames, Context context) {
        List<String> existingFiles = new ArrayList<>();
        // Each listed name is checked against the record folder, and names with no file behind
        // them are dropped from the result.
        for (String name : fileNames) {
            File file = new File(getRecordDir(context), name);
            switch (type) {
                case 0:
                    file = new File(getRecordDir(context), name);
                    break;
                default:
            }
            if (file.exists()) {
                existingFiles.add(name);
            }
        }
        return existingFiles;
    }

    /**
     * 获取已存在的本地日志序列
     */
    static List<String> getExistingReportFiles(Context context, int type) {
        return filterExistingFiles(type, getPendingFileNames(context, type), context);
    }

    /**
     * 获取等待的文件名称
     */
    static List<String> getPendingFileNames(Context context, int type) {
        SharedPreferences sharedPrefs = PreferenceStore.getPreferences(context);
        String reportFileNames = sharedPrefs.getString("CAN_REPORT_FILES", "");
        switch (type) {
            case 0:
                reportFileNames = sharedPrefs.getString("CAN_REPORT_FILES", "");
                break;
            default:
        }
        List<String> fileNames = new ArrayList<>();
        if (!TextUtils.isEmpty(reportFileNames)) {
            // Empty pieces are skipped, so "a,,b" or a trailing comma yields just a and b.
            for (String e : reportFileNames.split(",")) {
                if (!TextUtils.isEmpty(e)) {
                    fileNames.add(e);
                }
            }
        }
        return fileNames;
    }

    /**
     * 取消获取的本地日志序列
     */
    static void discardRecord(Context context, int type, String fileName) {
        // The list entry is removed first, so the name is unlisted even if the file delete below
        // fails.
        removePendingFile(context, type, fileName);
        File fileDir = null;
        switch (type) {
            case 0:
                fileDir = getRecordDir(context);
                break;
            default:
        }
        deleteRecord(fileDir, fileName);
    }

    /**
     * 从等待列表中移除文件
     */
    private static void removePendingFile(Context context, int type, String fileName) {
        List<String> existingFiles = getExistingReportFiles(context, type);
        // The rebuilt list holds only names whose file still exists, so this also prunes stale
        // entries; removing a name that is not in the list changes nothing else.
        existingFiles.remove(fileName);
        SharedPreferences.Editor editor = PreferenceStore.getPreferences(context).edit();
        StringBuilder builder = new StringBuilder("");
        String sep = "";
        // Joins with commas and no trailing comma: [a, b] becomes "a,b", and an empty list becomes
        // an empty string.
        for (String name : existingFiles) {
            builder.append(sep);
            sep = ",";
            builder.append(name);
        }
        switch (type) {
            case 0:
                editor.putString("CAN_REPORT_FILES", builder.toString());
                break;
            default:
        }
        editor.commit();
    }

}
