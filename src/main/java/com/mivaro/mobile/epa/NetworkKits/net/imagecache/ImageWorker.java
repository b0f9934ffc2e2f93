/*
 * Background image loading for ImageViews. A shared pool of three threads runs the subclass's
 * processBitmap, stores the result in the optional cache and posts it to the main thread. The
 * view's tag records the latest URL requested for it, so a slow result for an older URL is dropped
 * instead of replacing a newer image.
 */
package com.mivaro.mobile.epa.NetworkKits.net.imagecache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台取图, 在主线程设置到 ImageView; 取图前先显示默认图
 */
public abstract class ImageWorker {

    /**
     * Static, so all workers share the same three threads.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private ImageLruCache mImageCache;

    public void setImageCache(ImageLruCache imageCache) {
        mImageCache = imageCache;
    }

    /**
     * 不查缓存, 总是重新取图; 取到的图放入缓存
     */
    public void loadImageIgnoreCache(final String url, final ImageView imageView, int defaultResId) {
        if (imageView == null) {
            return;
        }
        if (defaultResId != 0) {
            imageView.setImageResource(defaultResId);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The tag is set on the calling thread before the task is queued, so a later call for the
        // same view always replaces it first.
        imageView.setTag(url);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = processBitmap(url);
                if (bitmap == null) {
                    return;
                }
                // This method only writes the cache, never reads it, and fills it even when the
                // view no longer wants this URL.
                if (mImageCache != null) {
                    mImageCache.put(url, bitmap);
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread, where the view may be touched.
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * 取图, 在后台线程调用; 失败返回 null
     */
    protected abstract Bitmap processBitmap(String url);
}
