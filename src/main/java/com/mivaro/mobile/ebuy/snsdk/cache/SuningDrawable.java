package com.mivaro.mobile.ebuy.snsdk.cache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * 记得图片地址的BitmapDrawable
 */
public class SuningDrawable extends BitmapDrawable {

    private String imageUrl;

    public SuningDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
