/*
 * Process-wide singleton that owns one Volley RequestQueue, an image loader with an in-memory
 * cache on top of that queue, and forwarding helpers for cookies. Requests go in through
 * addToRequestQueue, which sets their tag and caching flag before queueing them;
 * cancelPendingRequests cancels by that same tag. The queue is built from NetKitApplication's
 * stored context, so that context must be set before the first getInstance call. Cookie calls
 * forward to CookieUtil, EpaHttpUrlConnection and CookieHandlerProxy.
 */
package com.mivaro.mobile.epa.NetworkKits.net;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.mivaro.mobile.epa.NetworkKits.net.other.NetkitConfig;
import com.mivaro.mobile.epa.NetworkKits.net.toolbox.CookieHandlerProxy;
import com.mivaro.mobile.epa.NetworkKits.net.util.CookieUtil;
import com.mivaro.mobile.epa.NetworkKits.net.util.EpaHttpUrlConnection;

import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;

public class VolleyRequestController {

    public static final String TAG = "VolleyRequestController";

    private String mLoginTag = null;

    /**
     * The RequestQueue for all of our networking tasks.
     */
    private RequestQueue mRequestQueue;

    /**
     * Helper that handles loading and caching images from remote URLs.
     */
    private ImageLoader mImageLoader;

    /**
     * 设置实例的私有static::Volley，它将会在整个应用程序的生命周期中一直存在
     */
    private static VolleyRequestController sInstance;

    /**
     * 获取类实例(单例)
     */
    public static synchronized VolleyRequestController getInstance() {

        if (sInstance == null) {
            sInstance = new VolleyRequestController();
            // The Volley debug flag is copied from the config only once, when the instance is
            // created.
            VolleyLog.DEBUG = NetkitConfig.DEBUG;
        }

        return sInstance;
    }


    private VolleyRequestController() {

        // The queue is created eagerly here, so the image loader below is bound to it.
        mRequestQueue = getRequestQueue();

        // 设置图片处理
        mImageLoader = new ImageLoader(mRequestQueue,
                new ImageLoader.ImageCache() {

                    // Android's LruCache counts entries by default, so this holds at most 20
                    // bitmaps regardless of their pixel size.
                    private final LruCache<String, Bitmap> cache = new LruCache<>(
                            20);

                    @Override
                    public Bitmap getBitmap(String url) {
                        return cache.get(url);
                    }

                    @Override
                    public void putBitmap(String url, Bitmap bitmap) {
                        cache.put(url, bitmap);
                    }
                }
        );
    }

    public RequestQueue getRequestQueue() {

        if (mRequestQueue == null) {
            // Created once and reused, with the HTTP stack class from this package supplying the
            // transport.
            mRequestQueue = Volley.newRequestQueue(NetKitApplication.getContext(),
                    new EpaHttpUrlConnectionStack());
        }

        return mRequestQueue;
    }

    /**
     * 保存cookies
     *
     * @param response
     * @deprecated 使用{@link #addHttpCookieList(String, List)}
     */
    @Deprecated
    public void saveCookies(HttpResponse response) {
    }

    /**
     * 清除cookie
     */
    public void clearCookie() {
        // Clears all three cookie stores: the connection's store, CookieUtil's list and the
        // proxy's cookies.
        EpaHttpUrlConnection.clearCookieStore();
        CookieUtil.getInstance().removeAll();

        CookieHandlerProxy.getInstance().deleteAllCookie();
    }

    /**
     * 将cookieStore设置到全局HttpClient中
     *
     * @param cookieStore
     * @deprecated 使用{@link #addHttpCookieList(String, List)}
     */
    @Deprecated
    public void setCookie(CookieStore cookieStore) {
        // A null store is ignored and the current one is kept.
        if (cookieStore != null) {
            EpaHttpUrlConnection.setCookieStore(cookieStore);
        }
    }

    public void addHttpCookieList(URI uri, List<HttpCookie> cookieList) {
        CookieUtil.getInstance().addList(uri, cookieList);
    }

    public void addHttpCookieList(String link, List<HttpCookie> cookieList) {
        CookieUtil.getInstance().addList(link, cookieList);
    }

    public List<HttpCookie> getHttpCookieList() {
        return CookieUtil.getInstance().getCookies();
    }

    /**
     * 获取全局的CookieStore
     *
     * @return
     * @deprecated {@link #getHttpCookieList()}
     */
    @Deprecated
    public CookieStore getCookieStore() {
        return EpaHttpUrlConnection.getCookieStore();
    }

    public <T> void addToRequestQueue(Request<T> req, Object tag,
                                      boolean shouldCache) {

        // Only String tags are remembered in mLoginTag; other tag types are still set on the
        // request.
        if (tag instanceof String) {
            mLoginTag = (String) tag;
        }

        req.setTag(tag);

        // Caching is decided per call; both shortcut overloads pass false.
        req.setShouldCache(shouldCache);

        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueueWithoutCache(Request<T> req, Object tag) {

        // 设置不缓存
        addToRequestQueue(req, tag, false);
    }

    public <T> void addToRequestQueue(Request<T> req) {

        // Uses TAG as the tag, so cancelPendingRequests(TAG) cancels every request added through
        // this overload.
        addToRequestQueue(req, TAG, false);
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public void cancelPendingRequests(Object tag) {

        // Does nothing when no queue exists; otherwise it cancels every queued request whose tag
        // equals the given tag.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
}
