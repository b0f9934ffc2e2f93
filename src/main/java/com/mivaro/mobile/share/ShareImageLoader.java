/*
 * Runnable run on a worker thread that fetches imgUrl into the activity's shareImage.
 */
package com.mivaro.mobile.share;

import android.graphics.Bitmap;

import com.mivaro.mobile.share.util.SuningImageUtil;

/**
 * 在工作线程下载分享图片；下载失败时保留原来的图片
 */
public class ShareImageLoader implements Runnable {
    private final ShareActivity activity;

    public ShareImageLoader(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap bitmap = SuningImageUtil.returnBitmap(activity.imgUrl, false);
        if (bitmap != null) {
            // Only a non-null download replaces the field, so on failure shareImage keeps its
            // previous value.
            activity.shareImage = bitmap;
        }
    }
}
