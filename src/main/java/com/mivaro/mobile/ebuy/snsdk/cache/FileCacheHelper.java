/*
 * Disk cache for image data: each uri maps to a file named by the MD5 hex of the uri in one
 * directory. save writes to a .tmp file and renames it into place, the decode methods read that
 * file back, and getSize and clear walk the directory's direct entries.
 */
package com.mivaro.mobile.ebuy.snsdk.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mivaro.mobile.ebuy.snsdk.util.SuningImageUtil;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 图片的文件缓存：每个地址一个文件，文件名为地址的MD5
 */
public class FileCacheHelper {

    private static final String TAG = "FileCacheHelper";

    private final File directory;

    public FileCacheHelper(File directory) {
        this.directory = directory;
    }

    public File getFile(String uri) {
        // The same uri always maps to the same file name, so save and decode meet on one path.
        return new File(directory, md5(uri));
    }

    public Bitmap decodeBitmap(String uri) {
        File file = getFile(uri);
        // A missing file is reported as null rather than an exception.
        if (!file.isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public Bitmap decodeBitmap(String uri, int reqWidth, int reqHeight) {
        File file = getFile(uri);
        if (!file.isFile()) {
            return null;
        }
        return SuningImageUtil.getOptionsBitmap(file.getAbsolutePath(), reqWidth, reqHeight);
    }

    public boolean save(String uri, byte[] data) {
        // Fails for null data or when the directory neither exists nor can be created.
        if (data == null || (!directory.isDirectory() && !directory.mkdirs())) {
            return false;
        }
        File file = getFile(uri);
        // Writing to a temp file first means readers never see a partly written cache file.
        File temp = new File(directory, file.getName() + ".tmp");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(temp);
            out.write(data);
            out.close();
            // Clearing the reference after a successful close stops finally from closing the
            // stream a second time.
            out = null;
            // The result depends only on the rename; a failed rename returns false and leaves the
            // .tmp file on disk.
            return temp.renameTo(file);
        } catch (IOException e) {
            SuningLog.e(TAG, e);
            // Removes the partial temp file after a write failure.
            temp.delete();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    SuningLog.e(TAG, e);
                }
            }
        }
    }

    /** 缓存文件的总字节数 */
    public long getSize() {
        long size = 0;
        // listFiles returns null when the directory is missing, giving size 0; any .tmp files are
        // counted too.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }

    public void clear() {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                // Failed deletions are ignored.
                file.delete();
            }
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes negative bytes print as two hex digits, giving 32
                // characters for the 16-byte digest.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            // Falls back to the hex of the string's hashCode, a shorter name that can collide
            // between different uris.
            return Integer.toHexString(text.hashCode());
        }
    }
}
