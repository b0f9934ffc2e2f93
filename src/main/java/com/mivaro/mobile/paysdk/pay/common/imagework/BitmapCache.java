/*
 * Keeps decoded cashier images in memory for Volley's ImageLoader. Entries are keyed by URL and
 * evicted least-recently-used once their total byte size passes the limit.
 */
package com.mivaro.mobile.paysdk.pay.common.imagework;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * 收银台图片的内存缓存，最多占用可用内存的八分之一
 */
public class BitmapCache implements ImageLoader.ImageCache {

    private final LruCache<String, Bitmap> cache;

    public BitmapCache() {
        // The limit is an eighth of the heap ceiling in bytes, capped at Integer.MAX_VALUE so the
        // cast to int cannot overflow. For example, a 256 MB heap gives 32 MB.
        int maxBytes = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
        cache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Measures entries in bytes to match the byte-based limit. The default sizeOf
                // counts each entry as 1.
                return bitmap.getByteCount();
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
