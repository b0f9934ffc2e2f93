package com.mivaro.epa_plugin.network;

import com.android.volley.Request;
import com.android.volley.toolbox.ImageLoader;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;

import org.apache.http.client.CookieStore;

/**
 * 插件的请求队列: 使用钱包网络库的共享队列与 cookie
 */
public class RequestManager {

    private static RequestManager instance;

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    private VolleyRequestController controller() {
        return VolleyRequestController.getInstance();
    }

    public <T> void addToRequestQueue(Request<T> request) {
        controller().addToRequestQueue(request);
    }

    /**
     * 以 tag 标记, 不使用缓存
     */
    public <T> void addToRequestQueueWithoutCache(Request<T> request, Object tag) {
        controller().addToRequestQueueWithoutCache(request, tag);
    }

    public void cancelPendingRequests(Object tag) {
        controller().cancelPendingRequests(tag);
    }

    public CookieStore getCookieStore() {
        return controller().getCookieStore();
    }

    public void clearCookie() {
        controller().clearCookie();
    }

    public ImageLoader getImageLoader() {
        return controller().getImageLoader();
    }
}
