/*
 * Decodes image bytes with BitmapFactory and reports support as available.
 */
package com.mivaro.mobile.ebuy.snsdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 旧系统上解码特殊格式图片（如webp）的入口，由系统解码器完成
 */
public class DecoderHelper {

    public static boolean isSupported() {
        // Always true.
        return true;
    }

    public static Bitmap decode(byte[] data) {
        // Null or empty input returns null without calling the decoder.
        if (data == null || data.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
