/*
 * Static helpers for the web page image flow: one encodes a Bitmap as JPEG bytes, the other
 * returns a pictures directory, creating it when absent.
 */
package com.mivaro.mobile.ucwv.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * webview页面选图、传图用的工具
 */
public class Utils {

    /**
     * 图片压成jpg
     */
    public static byte[] bitmap2byteArr(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * 存放选取、拍摄图片的目录，没有外部存储时用应用内目录
     */
    public static File getImageFilePath(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable. In that case a
        // Pictures folder under the internal files directory is used.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }
}
