package com.mivaro.mobile.ebuy.snsdk.meteor.source;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 一次图片加载的结果
 */
public class ImageInfo {

    private final String url;
    private final Bitmap bitmap;
    private final Drawable drawable;

    public ImageInfo(String url, Bitmap bitmap, Drawable drawable) {
        this.url = url;
        this.bitmap = bitmap;
        this.drawable = drawable;
    }

    public String getUrl() {
        return url;
    }

    /** 加载到的图片；Drawable不是位图时为null */
    public Bitmap getBitmap() {
        if (bitmap == null && drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return bitmap;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public boolean isLoadSuccess() {
        return bitmap != null || drawable != null;
    }
}
