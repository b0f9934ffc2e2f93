/*
 * Memory cache of bitmaps keyed by string, sized by bitmap byte count so the limit is a byte
 * budget, not an entry count.
 */
package com.mivaro.mobile.ebuy.snsdk.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片的内存缓存，按字节数淘汰最久未用的图片
 */
public class BitmapCache {

    private final LruCache<String, Bitmap> cache;

    public BitmapCache(int maxBytes) {
        cache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counts each entry by its byte size so maxBytes bounds total bitmap memory.
                return value.getByteCount();
            }
        };
    }

    public Bitmap get(String key) {
        Bitmap bitmap = cache.get(key);
        // A recycled bitmap is dropped and reported as a miss so callers never draw it.
        if (bitmap != null && bitmap.isRecycled()) {
            cache.remove(key);
            return null;
        }
        return bitmap;
    }

    public void put(String key, Bitmap bitmap) {
        // Null keys, null bitmaps and recycled bitmaps are silently not stored.
        if (key != null && bitmap != null && !bitmap.isRecycled()) {
            cache.put(key, bitmap);
        }
    }

    public void clear() {
        cache.evictAll();
    }
}
