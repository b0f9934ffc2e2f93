/*
 * Decodes a resource straight into an ImageView and later frees that bitmap, so guide images can
 * be released when the screen closes. Null views are ignored by both methods.
 */
package com.mivaro.mobile.pinbuy.host.guide.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * 图片回收类
 *
 */
public class BitmapRecycler {

    /**
     * 设置图片
     *
     * @param imageView
     * @param resId
     */
    public static void setImageBitmap(ImageView imageView, int resId) {
        if (imageView != null) {
            imageView.setImageBitmap(BitmapFactory.decodeResource(imageView.getResources(), resId));
        }
    }

    /**
     * 释放内存中的图片
     *
     * @param imageView
     */
    public static void recycleBitmap(ImageView imageView) {
        if (null != imageView && null != imageView.getDrawable()) {
            // Assumes the drawable is a BitmapDrawable, which is what ImageView.setImageBitmap
            // installs. The view is cleared before recycle so it no longer holds the freed bitmap.
            Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            imageView.setImageDrawable(null);
            if (null != bitmap) {
                bitmap.recycle();
            }
        }
    }
}
