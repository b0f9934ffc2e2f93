/*
 * Image helpers for posting pictures: reading the rotation angle and rotating, sampled or full
 * decoding, and a per-album summary of device images. queryImageFolders reads paths and album
 * names newest-first from MediaStore. It groups them by album in first-seen order and returns one
 * row per album.
 */
package com.mivaro.mobile.ebuy.community.evaluate.util;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.provider.MediaStore;

import com.mivaro.mobile.components.utils.BitmapUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningImageUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 评价晒图用的图片工具：读旋转角、旋转、按尺寸采样解码、按相册目录汇总图片
 */
public class BitmapUtil2 {

    /**
     * 读取图片Exif中的旋转角度，读不到时为0
     */
    public static int readPictureDegree(String path) {
        return BitmapUtils.readPictureDegree(path);
    }

    /**
     * 按角度旋转图片，角度为0或图片为空时原样返回
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Filter true smooths the rotated pixels; a 90 or 270 degree turn swaps width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 以不小于目标宽高的采样率解码图片
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        return SuningImageUtil.getOptionsBitmap(path, reqWidth, reqHeight);
    }

    /**
     * Same result as decodeSampledBitmap; both names reach the same call.
     */
    public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
        return decodeSampledBitmap(path, reqWidth, reqHeight);
    }

    /**
     * 整图解码
     */
    public static Bitmap loadBitmap(String path) {
        // No down-sampling is applied, so a large photo takes its full pixel size in memory.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 按相册目录汇总手机里的图片：每个目录一行，列为最新一张图片的路径(DATA)、目录名(BUCKET_DISPLAY_NAME)
     * 和图片数(count)。无法查询时返回null。
     */
    public static Cursor queryImageFolders(Context context) {
        String[] projection = new String[]{MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor images = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (images == null) {
            return null;
        }
        // LinkedHashMap keeps albums in the order their newest image appears, so the returned rows
        // run from the most to the least recently changed album.
        Map<String, List<String>> folders = new LinkedHashMap<>();
        try {
            int dataIndex = images.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int bucketIndex = images.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (images.moveToNext()) {
                String bucket = images.getString(bucketIndex);
                // Images with a null album name all share the single null key.
                List<String> paths = folders.get(bucket);
                if (paths == null) {
                    paths = new ArrayList<>();
                    folders.put(bucket, paths);
                }
                paths.add(images.getString(dataIndex));
            }
        } finally {
            // The MediaStore cursor is closed before the summary is built, even when
            // getColumnIndexOrThrow throws for a missing column.
            images.close();
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "count"});
        for (Map.Entry<String, List<String>> folder : folders.entrySet()) {
            // Each list holds at least one path, because a list is created only when an image is
            // added to it. Example: an album with three images gives a row with its newest path,
            // its name and "3".
            cursor.addRow(new Object[]{folder.getValue().get(0), folder.getKey(),
                    String.valueOf(folder.getValue().size())});
        }
        return cursor;
    }
}
