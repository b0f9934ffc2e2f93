/*
 * Loads a local image scaled so that neither side exceeds 1280 pixels, reads its EXIF rotation,
 * and rotates a bitmap by an angle. readPictureDegree returns angles in the form rotaingImageView
 * takes.
 */
package com.mivaro.mobile.components.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 本地图片的读取与旋转
 */
public class BitmapUtils {

    /** 预览图的最大边长 */
    private static final int MAX_SHOW_SIZE = 1280;

    /**
     * 读取照片EXIF中的旋转角度
     *
     * @return 0、90、180或270
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // Orientations other than the three rotations, flipped ones included, map to 0, and so
            // does an unreadable file.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 按最大边长缩小后读取本地图片
     *
     * @return 图片；无法解码时为null
     */
    public static Bitmap getBitmapShowFromSd(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass only fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size until both sides fit. For example, 4000x3000 gives 2000x1500 at
        // 2, then 1000x750 at 4.
        while (options.outWidth / sampleSize > MAX_SHOW_SIZE || options.outHeight / sampleSize > MAX_SHOW_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 按角度旋转图片；角度为0或图片为null时原样返回
     */
    public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            // The input is recycled whenever a new bitmap is made, so callers must use only the
            // returned bitmap afterwards.
            bitmap.recycle();
        }
        return rotated;
    }
}
