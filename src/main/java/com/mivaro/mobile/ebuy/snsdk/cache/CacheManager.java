/*
 * Holds one process-wide memory cache and one file cache, created lazily on first use and then
 * shared by every caller.
 */
package com.mivaro.mobile.ebuy.snsdk.cache;

import android.content.Context;

import java.io.File;

/**
 * 图片缓存：一个内存缓存（最大可用内存的八分之一）和缓存目录下的文件缓存
 */
public class CacheManager {

    private static final String IMAGE_CACHE_DIR = "image_cache";

    private static BitmapCache bitmapCache;
    private static FileCacheHelper fileCacheHelper;

    public static synchronized void init(Context context) {
        if (bitmapCache == null) {
            // One eighth of the maximum heap, clamped to int: a 256MB heap gives a 32MB byte
            // budget.
            bitmapCache = new BitmapCache((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE));
        }
        if (fileCacheHelper == null) {
            // Uses the application context's cache dir so no activity is kept alive by the path
            // lookup.
            fileCacheHelper = new FileCacheHelper(new File(context.getApplicationContext().getCacheDir(), IMAGE_CACHE_DIR));
        }
    }

    /**
     * Each getter calls init first, so they work without an earlier explicit init call.
     */
    public static synchronized BitmapCache getBitmapCache(Context context) {
        init(context);
        return bitmapCache;
    }

    public static synchronized FileCacheHelper getFileCacheHelper(Context context) {
        init(context);
        return fileCacheHelper;
    }
}
