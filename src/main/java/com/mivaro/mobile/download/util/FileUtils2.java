/*
 * Static helpers for the download module. They add an operation code to a status value as a
 * decimal prefix and strip it again, locate and delete downloaded files, apply a minimal URL
 * encoding, and resolve the apk and comFile cache directories. Directory lookups use app-specific
 * external download storage when external storage is mounted and the internal cache otherwise,
 * creating the directory when needed. getCompletedFile reads DownloadDatabase and removes the
 * record of a finished download.
 */
package com.mivaro.mobile.download.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.mivaro.mobile.download.core.DownloadDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtils2 {

    public static List<File> cachedFiles = new ArrayList<>();

    /**
     * 给某个状态值加上操作前缀
     */
    public static int addOperationPrefix(int value, int operationValue) {
        // Only the six listed operation codes add a prefix; any other code returns value
        // unchanged. The prefix is textual: operation 1000 with value 5 gives "10005", so 10005,
        // and with value 12 gives 100012. A negative value, or a result beyond int range, makes
        // Integer.valueOf throw NumberFormatException.
        String regex;
        String result = null;
        switch (operationValue) {
            case 1000:
                regex = String.valueOf(operationValue);
                result = regex + value;
                break;
            case 2000:
                regex = String.valueOf(operationValue);
                result = regex + value;
                break;
            case 3000:
                regex = String.valueOf(operationValue);
                result = regex + value;
                break;
            case 4000:
                regex = String.valueOf(operationValue);
                result = regex + value;
                break;
            case 8000:
                regex = String.valueOf(operationValue);
                result = regex + value;
                break;
            case 9000:
                regex = String.valueOf(operationValue);
                result = regex + value;
                break;
        }
        return result != null ? Integer.valueOf(result) : value;
    }

    /**
     * 去掉某个状态值前面的操作标识值
     */
    public static int stripOperationPrefix(int value, int operationValue) {
        // Zero and negative values return -1, since they cannot carry a prefix.
        if (value <= 0) {
            return -1;
        }
        String valueStr = String.valueOf(value);
        if (TextUtils.isEmpty(valueStr)) {
            return -1;
        }
        // Drops as many leading digits as operationValue has, without comparing them to it. For
        // example, 10005 with 1000 drops four digits and returns 5, while a value with no more
        // digits than the prefix, such as 1000 itself, returns -1.
        int strip = String.valueOf(operationValue).length();
        int length = valueStr.length();
        if (length > strip) {
            String stripStr = valueStr.substring(strip, length);
            return Integer.parseInt(stripStr);
        }
        return -1;
    }


    //***************************************文件类操作******************************************

    /**
     * 获取已下载完成的文件，不存在时返回null
     */
    public static File getCompletedFile(Context context, int unique_bizID) {
        DownloadDatabase h = new DownloadDatabase(context);
        String apkname = "";
        File finish = null;
        // Id 0 is treated as no download and returns null without querying the database.
        if (unique_bizID == 0) {
            return finish;
        }
        apkname = h.getFileName(unique_bizID);
        if (!TextUtils.isEmpty(apkname)) {
            int status = h.getStatus(unique_bizID);
            // Only a record whose stored status is 5 is resolved to a file in the APK directory.
            // That record is removed whether or not the file exists.
            if (status == 5) {
                File fdir = new File(FileUtils2.getApkDirectory(context));
                finish = new File(fdir, apkname);
                h.removeRecord(unique_bizID);
                if (!finish.exists()) {
                    finish = null;
                }
            }
        }
        return finish;
    }


    /**
     * 删除指定文件
     *
     * @param file
     * @return boolean
     */
    public static boolean deleteFile(File file) {
        if (file != null && file.exists()) {
            // Returns false for a null or missing file; otherwise it returns whatever File.delete
            // reports.
            return file.delete();
        }
        return false;
    }

    /**
     * 删除APK目录下的所有文件
     */
    public static void deleteCachedFiles(Context context) {
        // Deletes only plain files directly in the APK directory; subdirectories and their
        // contents stay.
        File dir = new File(getApkDirectory(context));
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File fileChild : children) {
                    if (fileChild.isFile()) {
                        forceDeleteFile(fileChild);
                    }
                }
            }
        }
    }

    /**
     * 删除指定文件
     * 先执行重命名操作，然后进行删除
     *
     * @param file
     * @return boolean
     */
    public static boolean forceDeleteFile(File file) {
        if (file != null && file.exists()) {
            // The file is renamed to its own path plus the current millisecond time, then deleted
            // under that new name. If the rename fails, the new path does not exist, so the method
            // returns false and the original file stays.
            File delFile = new File(file.getAbsolutePath() + System.currentTimeMillis());
            file.renameTo(delFile);
            return delFile.delete();
        }
        return false;
    }

    /**
     * 将0-255范围以外的字符按UTF-8编码为%XX形式，其余字符保持不变
     */
    public static String urlEncode(String inStr) {
        StringBuffer outStr = new StringBuffer();
        int ascii = 0;
        byte[] bts;
        // Characters 0 to 255 pass through unchanged, including spaces and reserved symbols.
        // Others are written as their UTF-8 bytes, so U+4E2D becomes E4 B8 AD and is written as
        // %E4%B8%AD.
        for (int i = 0; i < inStr.length(); i++) {
            char c = inStr.charAt(i);
            if (c >= 0 && c <= 255) {
                outStr.append(c);
            } else {
                try {
                    bts = Character.toString(c).getBytes("utf-8");
                } catch (Exception ex) {
                    bts = new byte[0];
                }
                for (int j = 0; j < bts.length; j++) {
                    ascii = bts[j];
                    // Java bytes are signed, so adding 256 maps -28 back to 228 (E4). Every byte
                    // of a multi-byte UTF-8 sequence is at least 0x80, so each one always yields
                    // two hex digits.
                    if (ascii < 0) {
                        ascii += 256;
                    }
                    outStr.append("%" + Integer.toHexString(ascii).toUpperCase());
                }
            }
        }
        return outStr.toString();
    }

    /**
     * 检测SD卡是否存在
     */
    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts, so read-only external storage is treated as not mounted and
        // the internal cache is used instead.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取APK缓存路径
     */
    public static String getApkDirectory(Context context) {
        // The returned path ends with "/apk/". A missing directory is created, but a failed mkdirs
        // does not change the returned path.
        String path = "";
        if (isExternalStorageMounted()) {
            //-----------------外部存储-----------------
            path = getExternalApkPath(context);
        } else {
            //-----------------内部存储-----------------
            path = getCacheApkPath(context);
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * 获取com文件缓存路径
     */
    public static String getComFileDirectory(Context context) {
        // Same storage choice and directory creation as getApkDirectory, under a comFile
        // subfolder.
        String path = "";
        if (isExternalStorageMounted()) {
            //-----------------外部存储-----------------
            path = getExternalComFilePath(context);
        } else {
            //-----------------内部存储-----------------
            path = getCacheComFilePath(context);
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * 创建目录
     * @param dirPath 路径path
     */
    public static boolean createDirectory(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // Returns true when the directory already exists, otherwise the result of mkdirs.
            return dir.mkdirs();
        }
        return true;
    }

    /**
     * 获取APK的外部存储路径
     */
    private static String getExternalApkPath(Context context) {
        String externalPath = "";
        // Appending to the File returned by getExternalFilesDir uses its path, giving the app's
        // external Download folder followed by "/apk/".
        externalPath += context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/apk/";
        return externalPath;
    }

    /**
     * 获取comFile的外部存储路径
     */
    private static String getExternalComFilePath(Context context) {
        String externalPath = "";
        externalPath += context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/comFile/";
        return externalPath;
    }

    /**
     * 获取APK的内部存储路径
     */
    public static String getCacheApkPath(Context context) {
        String cachePath = "";
        // Internal fallback under the app cache directory, which the system may clear when storage
        // runs low.
        cachePath = context.getCacheDir() + "/apk/";
        return cachePath;
    }

    /**
     * 获取comFile的内部存储路径
     */
    public static String getCacheComFilePath(Context context) {
        String cachePath = "";
        cachePath += context.getCacheDir() + "/comFile/";
        return cachePath;
    }
}
