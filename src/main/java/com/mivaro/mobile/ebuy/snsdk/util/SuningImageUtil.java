/*
 * Subsampled bitmap decoding. Each overload first decodes only the image bounds, then computes a
 * power-of-two sample size from the requested size, then decodes the pixels with it.
 */
package com.mivaro.mobile.ebuy.snsdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片解码：按需要的宽高取样缩小
 */
public class SuningImageUtil {

    public static Bitmap getOptionsBitmap(byte[] data, int reqWidth, int reqHeight) {
        if (data == null || data.length == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the width and height, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // This must be reset, or the second decode would again return only bounds.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    public static Bitmap getOptionsBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 最大的2的幂，使取样后的宽高仍不小于要求的宽高
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // A non-positive requested size means no downsampling.
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        int halfWidth = options.outWidth / 2;
        int halfHeight = options.outHeight / 2;
        // Halving first keeps the result at least the requested size. Example: 4000x3000 with a
        // request of 1000x750 gives halves of 2000x1500. Size 1 passes the test, so it doubles to
        // 2. 1000x750 still passes, so it doubles to 4. 500 fails, so 4 is returned, decoding to
        // 1000x750.
        while (halfWidth / inSampleSize >= reqWidth && halfHeight / inSampleSize >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
