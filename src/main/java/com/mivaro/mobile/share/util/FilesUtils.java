/*
 * Static helpers for the share image file: a check for mounted external storage, a check for an
 * existing file, and a writer that compresses a bitmap to a path.
 */
package com.mivaro.mobile.share.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享图片在SD卡上的存取
 */
public class FilesUtils {

    public static boolean isExistSdCard() {
        // True only when the state is exactly MEDIA_MOUNTED, so read-only media counts as absent.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 路径上已有图片文件
     */
    public static boolean isExsitPic(String path) {
        // A null path or a directory gives false.
        return path != null && new File(path).isFile();
    }

    /**
     * 把图片按格式写到path
     *
     * @param createDirs 目录不存在时先建目录
     */
    public static void saveMyBitmap(String path, Bitmap bitmap, boolean createDirs, Bitmap.CompressFormat format)
            throws IOException {
        if (bitmap == null) {
            // A null bitmap is reported as an IOException, so callers handle it like any write
            // failure.
            throw new IOException("no bitmap to save: " + path);
        }
        File file = new File(path);
        File dir = file.getParentFile();
        // Directories are made only when asked; if mkdirs fails the method throws, and without
        // createDirs a missing folder fails when the stream opens.
        if (createDirs && dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Quality 100 is the top of the 0 to 100 range; PNG ignores it.
            bitmap.compress(format, 100, out);
            out.flush();
        } finally {
            // Closed in finally, so the file handle is released even when compress or flush
            // throws.
            out.close();
        }
    }
}
