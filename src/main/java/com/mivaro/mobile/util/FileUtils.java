/*
 * Picks a download folder and extracts zip archives. getDownloadDir prefers the app's external
 * files folder, falls back to internal storage, and creates a "download" folder under it. unzip
 * streams each entry into destDir through one reused 8 KB buffer and reports success as a boolean.
 */
package com.mivaro.mobile.util;

import android.content.Context;
import android.os.Environment;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 下载文件的存放目录与压缩包解压
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * 下载目录，以"/"结尾：SD卡可用时在应用的外部文件目录下，否则在内部文件目录下
     */
    public static String getDownloadDir(Context context) {
        File root = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = context.getExternalFilesDir(null);
        }
        // getExternalFilesDir can also return null while storage is mounted, so this one check
        // covers both cases.
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, "download");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 把zip包解压到目录下，保持包内的目录结构
     *
     * @return 解压完成时为true
     */
    public static boolean unzip(String zipPath, String destDir) {
        ZipInputStream in = null;
        try {
            in = new ZipInputStream(new FileInputStream(zipPath));
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                // Entry names are joined to destDir as given, so nested names create matching
                // sub-folders.
                File file = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                File parent = file.getParentFile();
                // Archives without folder entries still extract, because each file's parent
                // folders are made here.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // An existing file with the same name is overwritten.
                OutputStream out = new FileOutputStream(file);
                try {
                    int len;
                    // read returns -1 at the end of the current entry, not of the whole archive,
                    // so this loop copies exactly one file.
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                }
            }
            return true;
        } catch (IOException e) {
            SuningLog.e(TAG, e);
            // Files written before the error stay on disk; only the false result tells the caller
            // extraction stopped.
            return false;
        } finally {
            close(in);
        }
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                SuningLog.e(TAG, e);
            }
        }
    }
}
