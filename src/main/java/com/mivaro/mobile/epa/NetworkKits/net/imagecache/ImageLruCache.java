/*
 * Named, process-wide bitmap caches. findOrCreateCache returns the same instance per name and
 * sizes a new one at one eighth of the app's memory class. sizeOf makes the LRU limit count bytes
 * rather than entries.
 */
package com.mivaro.mobile.epa.NetworkKits.net.imagecache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.HashMap;
import java.util.Map;

/**
 * 内存图片缓存, 按字节计数, 占应用可用内存的 1/8
 */
public class ImageLruCache extends LruCache<String, Bitmap> {

    private static final Map<String, ImageLruCache> CACHES = new HashMap<String, ImageLruCache>();

    private ImageLruCache(int maxBytes) {
        super(maxBytes);
    }

    /**
     * 同名缓存只建一个
     */
    public static synchronized ImageLruCache findOrCreateCache(Context context, String name) {
        ImageLruCache cache = CACHES.get(name);
        if (cache == null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            int memoryMb = am == null ? 16 : am.getMemoryClass();
            // Example: a memory class of 192 MB gives 192*1024*1024/8 = 25165824 bytes. The limit
            // is fixed at creation, so later calls with the same name reuse it unchanged.
            cache = new ImageLruCache(Math.max(memoryMb, 1) * 1024 * 1024 / 8);
            CACHES.put(name, cache);
        }
        return cache;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Must stay in the same unit as the maxBytes passed to the constructor; returning 1 here
        // would turn the limit into an entry count.
        return value.getByteCount();
    }
}
