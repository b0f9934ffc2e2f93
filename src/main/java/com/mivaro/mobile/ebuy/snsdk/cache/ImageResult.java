package com.mivaro.mobile.ebuy.snsdk.cache;

import android.graphics.Bitmap;

/**
 * 一次加载得到的图片和加载情况
 */
public class ImageResult {

    public final Bitmap bitmap;

    public final ImageLoadedParams params;

    public ImageResult(Bitmap bitmap, ImageLoadedParams params) {
        this.bitmap = bitmap;
        this.params = params;
    }

    public boolean isValid() {
        return bitmap != null && !bitmap.isRecycled();
    }
}
