/*
 * Decodes a barcode or QR code from an image file on disk. It first reads only the image size,
 * then loads a copy scaled down by a power of two and runs ZXing on the copy's pixels. An empty
 * path, an unreadable image or no code found all return null.
 */
package com.mivaro.mobile.ebuy.barcode.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * 解码相册图片中的条码、二维码；找不到时返回null
 */
public class ImageDecoder {

    /**
     * Upper limit in pixels for the longer side of the copy that is decoded.
     */
    private static final int MAX_SIDE = 800;

    public Result decode(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass reads the width and height without allocating pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample size until both sides fit: a 3000x2000 image goes 1, 2, 4, at which
        // point it is 750x500, so it loads at a quarter size.
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // Returns null for a file that cannot be decoded, and that case returns null below.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The pixels are already copied into the array, so the bitmap's memory is released before
        // the slower decode.
        bitmap.recycle();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // TRY_HARDER trades speed for a better chance on still photos, where there is no next
        // frame to fall back on.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (NotFoundException e) {
            return null;
        }
    }
}
