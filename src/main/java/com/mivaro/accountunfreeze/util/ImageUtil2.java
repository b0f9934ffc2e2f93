/*
 * Adds bitmap and file helpers to BitmapUtil, mostly by delegating to other image utilities.
 */
package com.mivaro.accountunfreeze.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.mivaro.mobile.components.utils.BitmapUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningImageUtil;
import com.mivaro.mobile.epa.kits.utils.BitmapUtil;

import java.io.File;

public class ImageUtil2 extends BitmapUtil {

    public static long getBitmapSize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }
        // Before API 12 the size is row bytes times height: a 100×100 ARGB_8888 bitmap gives 400 ×
        // 100 = 40,000 bytes.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    public static int readPictureDegree(String path) {
        return BitmapUtils.readPictureDegree(path);
    }

    public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        return BitmapUtils.rotaingImageView(degree, bitmap);
    }

    /**
     * 最大的2的幂采样率, 使解码后的宽高都不小于要求的宽高
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        return SuningImageUtil.calculateInSampleSize(options, reqWidth, reqHeight);
    }

    /**
     * 文件不超过 maxMb 兆
     */
    public static boolean checkFileSize(File file, int maxMb) {
        // The 1024L factors make the product a long, so large maxMb values cannot overflow int. A
        // null or missing file returns false.
        return file != null && file.exists() && file.length() <= maxMb * 1024L * 1024L;
    }

    /**
     * 图片类型作扩展名: jpg 或 png
     */
    public static String getBitmapType(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded, so no pixels are allocated. Any type other than PNG gives
        // "jpg", including an undecodable file whose outMimeType is null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return "image/png".equals(options.outMimeType) ? "png" : "jpg";
    }
}
