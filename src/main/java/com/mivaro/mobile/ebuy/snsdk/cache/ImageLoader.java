/*
 * Public entry of the cache image loader. loadImage builds a fresh ImageViewResultLoader for each
 * call and hands it the shared file and memory caches, the network connector, a three-thread pool
 * and a main-thread handler. Those five parts are shared by every call. The loader decodes on the
 * pool and posts the result back to the main thread. setNetConnector swaps the connector used by
 * later calls.
 */
package com.mivaro.mobile.ebuy.snsdk.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.cache.loader.ImageViewResultLoader;
import com.mivaro.mobile.ebuy.snsdk.cache.net.HttpNetConnector;
import com.mivaro.mobile.ebuy.snsdk.cache.net.NetConnector;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 图片加载器：把地址（http(s)或本地文件）的图片加载到ImageView或View的背景，
 * 经过内存和文件缓存，在线程池中解码，在主线程显示。
 */
public class ImageLoader {

    /**
     * 缓存方式
     */
    public enum CacheType {
        /** 内存和文件 */
        ALL,
        /** 只用内存 */
        ONLY_MEMORY,
        /** 只用文件 */
        ONLY_FILE
    }

    public interface OnLoadCompleteListener {
        /**
         * 加载结束（主线程）；失败时bitmap为null
         */
        void onLoadComplete(Bitmap bitmap, View view, String uri, ImageLoadedParams params);
    }

    /**
     * Volatile, so a connector set on any thread is seen by loaders created afterwards.
     */
    private static volatile NetConnector netConnector = new HttpNetConnector();

    /**
     * Three fixed threads with an unbounded queue, so execute never rejects a task and extra loads
     * wait in line.
     */
    private static final ThreadPoolExecutor THREAD_POOL = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    static {
        // Lets even the three core threads end after 30 idle seconds, so an idle app keeps no
        // loader threads.
        THREAD_POOL.allowCoreThreadTimeOut(true);
    }

    private final Context context;
    /**
     * Results are posted through this handler so views are touched only on the main thread.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
        // Only the application context is kept, so the loader never holds on to an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * A null connector is ignored and the current one stays.
     */
    public static void setNetConnector(NetConnector connector) {
        if (connector != null) {
            netConnector = connector;
        }
    }

    /**
     * @param reqWidth  解码的宽，与reqHeight都大于0时按该大小取样，否则按原图解码
     */
    public void loadImage(String uri, View view, int reqWidth, int reqHeight, CacheType cacheType,
                          OnLoadCompleteListener listener) {
        // The loader objects are per call, while caches, connector and pool are shared, so every
        // load sees the same caches.
        ImageViewResultLoader loader = new ImageViewResultLoader(CacheManager.getFileCacheHelper(context),
                CacheManager.getBitmapCache(context), netConnector, THREAD_POOL, uiHandler, reqWidth, reqHeight);
        loader.load(uri, view, listener, cacheType);
    }
}
