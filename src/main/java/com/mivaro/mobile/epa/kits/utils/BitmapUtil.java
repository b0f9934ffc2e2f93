/*
 * Independent image helpers with no shared state. Failures they catch are logged through LogUtils
 * and turned into a return value (null, false or a fallback path) instead of an exception.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片工具
 */
public class BitmapUtil {

    /**
     * 按比例缩放; 比例为 1 或图片为空时原样返回
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        if (bitmap == null || scale == 1f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // filter=true smooths the resampling; for example a scale of 0.5 turns a 200x100 bitmap
        // into 100x50.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Uri 对应的文件路径
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // file: Uris already carry the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // For other schemes, the path is read from the MediaStore DATA column of the first
            // row.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached when the query throws, returns no cursor or returns no row; the Uri's own path
        // is then the answer.
        return uri.getPath();
    }

    /**
     * 是否 jpg/png 图片
     */
    public static boolean checkBitmapType(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no pixels are allocated and outMimeType is filled in; an
        // unreadable file leaves it null and gives false.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return "image/jpeg".equals(options.outMimeType) || "image/png".equals(options.outMimeType);
    }

    /**
     * 保存到应用的图片目录并通知媒体库, 返回是否成功
     */
    public static boolean saveBitmapToSdcard(Context context, String fileName, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return false;
        }
        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is used instead.
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File file = new File(dir, fileName);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            LogUtils.logException(e);
            // The finally block still closes the stream before this return completes.
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Reached only after the write; the broadcast asks the media scanner to index the new
        // file.
        context.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }
}
