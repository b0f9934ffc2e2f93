/*
 * Runs one image load for a view in a set order. Each step that can fail falls back to the next.
 * The main thread first asks the subclass for a memory hit. On a miss it records the view's URI in
 * a static map and runs a LoadTask on the pool. The task gets bytes over the network, or from a
 * local file, and decodes them. It then posts the result back through the handler. The view map is
 * static and shared by every loader, and it lets a late result tell whether its view has moved on
 * to another URI. A second static map keeps weak links to bitmaps already shown.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.cache.BitmapCache;
import com.mivaro.mobile.ebuy.snsdk.cache.FileCacheHelper;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoadedParams;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader.CacheType;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader.OnLoadCompleteListener;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageResult;
import com.mivaro.mobile.ebuy.snsdk.cache.net.NetConnector;
import com.mivaro.mobile.ebuy.snsdk.cache.net.NetResponse;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 图片加载的流程：先查内存，再在线程池中查文件缓存、请求网络（或读本地文件），结果在主线程显示。
 * 子类决定如何解码和显示。
 */
public abstract class BitmapResultLoader {

    private static final String TAG = "BitmapResultLoader";

    /** 每个View正在加载的地址，结果到达时用来判断View是否已改为加载别的图片 */
    private static final Map<View, String> LOADING_URIS = new WeakHashMap<View, String>();

    /** 最近显示过、仍被引用的图片，内存缓存中没有时用来找回 */
    private static final Map<String, WeakReference<Bitmap>> SHOWN_BITMAPS = new HashMap<String, WeakReference<Bitmap>>();

    /**
     * May be null; cacheBytes then saves nothing.
     */
    protected final FileCacheHelper fileCache;
    protected final BitmapCache bitmapCache;
    protected final NetConnector netConnector;
    protected final ThreadPoolExecutor threadPool;
    protected final Handler uiHandler;

    public BitmapResultLoader(FileCacheHelper fileCacheHelper, BitmapCache cacheObject, NetConnector netConnector,
                              ThreadPoolExecutor threadPool, Handler uiHandler) {
        this.fileCache = fileCacheHelper;
        this.bitmapCache = cacheObject;
        this.netConnector = netConnector;
        this.threadPool = threadPool;
        this.uiHandler = uiHandler;
    }

    public abstract ImageResult decodeRequest(NetResponse response);

    public abstract ImageResult getCachedResult(String uri, CacheType cacheType);

    public abstract ImageResult loadLocalResult(String uri, CacheType cacheType);

    public abstract boolean isResultValid(ImageResult decodeResult);

    public abstract boolean displayIfValid(String uri, View view, OnLoadCompleteListener listener, ImageResult result);

    public abstract void showResult(String uri, View view, OnLoadCompleteListener listener, ImageResult result);

    public abstract void loadImage(String uri, View view, OnLoadCompleteListener listener, CacheType cacheType);

    /**
     * 加载入口（主线程）：内存中有就直接显示，否则异步加载
     */
    public void load(String uri, View view, OnLoadCompleteListener listener, CacheType cacheType) {
        // Runs on the caller's thread, so this check must stay cheap and must not do I/O.
        ImageResult cached = getCachedResult(uri, cacheType);
        // A memory hit ends any pending entry for the view, so LOADING_URIS no longer records a
        // URI for it.
        if (displayIfValid(uri, view, listener, cached)) {
            if (view != null) {
                synchronized (LOADING_URIS) {
                    LOADING_URIS.remove(view);
                }
            }
            return;
        }
        // On a miss the subclass starts the async path, normally through executeTask.
        loadImage(uri, view, listener, cacheType);
    }

    protected Bitmap getBitmap(BitmapCache cache, String uri, CacheType cacheType) {
        // ONLY_FILE skips memory entirely, and a missing cache is the same as a miss.
        if (cache == null || cacheType == CacheType.ONLY_FILE) {
            return null;
        }
        return cache.get(uri);
    }

    protected Bitmap findBitmap(String uri) {
        synchronized (SHOWN_BITMAPS) {
            WeakReference<Bitmap> reference = SHOWN_BITMAPS.get(uri);
            Bitmap bitmap = reference == null ? null : reference.get();
            // Entries whose bitmap was collected or recycled are removed here, so the map does not
            // keep dead keys.
            if (bitmap == null || bitmap.isRecycled()) {
                SHOWN_BITMAPS.remove(uri);
                return null;
            }
            return bitmap;
        }
    }

    protected void cacheBitmap(String uri, Bitmap bitmap, CacheType cacheType) {
        synchronized (SHOWN_BITMAPS) {
            // The weak entry is stored for every cache type, ONLY_FILE included; only the strong
            // memory cache below honours the type.
            SHOWN_BITMAPS.put(uri, new WeakReference<Bitmap>(bitmap));
        }
        if (bitmapCache != null && cacheType != CacheType.ONLY_FILE) {
            bitmapCache.put(uri, bitmap);
        }
    }

    protected void cacheBytes(byte[] data, String uri, CacheType cacheType) {
        // Only http(s) addresses are saved. Local files are never copied into the file cache, and
        // ONLY_MEMORY saves nothing.
        if (fileCache != null && cacheType != CacheType.ONLY_MEMORY && isRemote(uri)) {
            fileCache.save(uri, data);
        }
    }

    protected boolean isLoadingOther(View view, String uri) {
        synchronized (LOADING_URIS) {
            // No entry for the view gives false, so a view with no recorded load accepts any
            // result.
            String loading = LOADING_URIS.get(view);
            return loading != null && !loading.equals(uri);
        }
    }

    protected boolean isSpecialContentType(String contentType) {
        // Case-insensitive, so "image/WEBP" and "image/webp" both match, and a null type does not.
        return contentType != null && contentType.toLowerCase().contains("webp");
    }

    /**
     * 取得图片数据：http(s)地址经NetConnector请求，其他地址按本地文件读取
     */
    protected NetResponse requestNetwork(String uri, CacheType cacheType) throws IOException {
        if (isRemote(uri)) {
            // With no connector the response is null, which decodeOriginalResult turns into
            // response code -1.
            return netConnector == null ? null : netConnector.connect(uri);
        }
        long time = System.currentTimeMillis();
        String path = uri.startsWith("file://") ? Uri.parse(uri).getPath() : uri;
        File file = new File(path);
        // A missing path or a directory gives a 404 response rather than an exception.
        if (!file.isFile()) {
            return new NetResponse(404);
        }
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole file is read into memory in 8 KB pieces.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The content type is unknown for files, and the time covers only the read.
            return new NetResponse(200, null, System.currentTimeMillis() - time, out.toByteArray());
        } finally {
            // The stream is closed even when a read fails. The IOException still reaches
            // LoadTask.run.
            in.close();
        }
    }

    protected ImageResult decodeOriginalResult(NetResponse response) {
        if (response != null && response.isSuccess()) {
            // Success needs a 2xx code and non-empty data. BitmapFactory can still return null for
            // bytes it cannot decode, and the result is then invalid.
            Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length);
            return new ImageResult(bitmap, new ImageLoadedParams(response.time, response.responseCode, ""));
        }
        // Failure time is -2. The code is -1 with no response, so a 404 gives (-2, 404, "") and a
        // null response gives (-2, -1, "").
        return new ImageResult(null, new ImageLoadedParams(-2L, response == null ? -1 : response.responseCode, ""));
    }

    protected void executeTask(View view, LoadTask task) {
        if (view != null) {
            synchronized (LOADING_URIS) {
                // Recorded before execution, so a later load on the same view overwrites it and an
                // older task's result can see that with isLoadingOther.
                LOADING_URIS.put(view, task.uri);
            }
        }
        threadPool.execute(task);
    }

    private static boolean isRemote(String uri) {
        return uri.startsWith("http://") || uri.startsWith("https://");
    }

    /**
     * 在线程池中运行的一次加载，load()取得结果后调用deliverResult
     */
    public abstract class LoadTask implements Runnable {

        protected final String uri;
        protected final CacheType cacheType;
        protected final View view;
        protected final OnLoadCompleteListener listener;

        public LoadTask(String uri, CacheType cacheType, View view, OnLoadCompleteListener listener) {
            this.uri = uri;
            this.cacheType = cacheType;
            this.view = view;
            this.listener = listener;
        }

        /**
         * Implementations must end by calling deliverResult. Otherwise no result reaches the view
         * or listener.
         */
        public abstract void load() throws IOException, OutOfMemoryError;

        @Override
        public void run() {
            // Only IOException and OutOfMemoryError are turned into failure results. Any other
            // throwable leaves this method.
            try {
                load();
            } catch (IOException e) {
                SuningLog.w(TAG, e);
                // String.valueOf turns a null exception message into the text "null".
                deliverResult(new ImageResult(null, new ImageLoadedParams(-2L, -1, String.valueOf(e.getMessage()))));
            } catch (OutOfMemoryError e) {
                SuningLog.e(TAG, e);
                deliverResult(new ImageResult(null, new ImageLoadedParams(-2L, -1, "out of memory")));
            }
        }

        protected void deliverResult(final ImageResult result) {
            // showResult runs on the main thread, since the task itself runs on a pool thread.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    showResult(uri, view, listener, result);
                    if (view != null) {
                        synchronized (LOADING_URIS) {
                            // The entry is removed only if it still names this URI, so a newer
                            // load started on the same view keeps its entry.
                            if (uri.equals(LOADING_URIS.get(view))) {
                                LOADING_URIS.remove(view);
                            }
                        }
                    }
                }
            });
        }
    }
}
