package com.mivaro.accountunfreeze.util;

import android.graphics.Bitmap;
import android.os.Build;

import com.mivaro.mobile.epa.kits.utils.BitmapUtil;

public class ImageUtil2 extends BitmapUtil {

    /**
     * On API 12 and later this uses getByteCount. Earlier it uses rowBytes × height, e.g. 400×300
     * ARGB_8888 gives 1600 × 300 = 480000 bytes.
     */
    public static long getBitmapSize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
