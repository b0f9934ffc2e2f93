/*
 * Exposes a lazily created singleton that hands page navigation to RouterUtils.routePage, together
 * with the result enum and callback interface that route handlers use to report back. The
 * map-based navigate overload first passes the URL and params through RouterUtils.buildRouterUrl,
 * then delegates to the boolean overload.
 */
package com.mivaro.mobile.epa.pagerouter;

import android.app.Activity;

import com.mivaro.mobile.epa.pagerouter.callback.RouteData;
import com.mivaro.mobile.epa.pagerouter.router.RouterConfig;
import com.mivaro.mobile.epa.pagerouter.router.RouterUtils;

import java.util.Map;

public class PageRouterProxy {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile PageRouterProxy instance;
    private static RouterState state;

    private PageRouterProxy() {
        state = new RouterState();
    }

    public static PageRouterProxy getInstance() {
        if (instance == null) {
            synchronized (PageRouterProxy.class) {
                if (instance == null) {
                    instance = new PageRouterProxy();
                }
            }
        }
        return instance;
    }


    /**
     * 页面跳转
     */
    public void navigate(Activity activity, String url, Map<String, String> params, ResultCallback callback) {
        // This path always passes noPayPwd as true, so callers with a params map cannot choose it.
        navigate(activity, RouterUtils.buildRouterUrl(url, params), true, callback);

    }

    /**
     * 页面跳转
     */
    public void navigate(Activity activity, String url, boolean noPayPwd, ResultCallback callback) {
        RouterUtils.routePage(activity, url, noPayPwd, callback);
    }


    /**
     * 跳转结果枚举
     */
    public enum PageRouterResult {

        SUCCESS("success"), //成功
        FAIL("fail"), //失败
        CANCEL("cancel"); //取消

        /**
         * getResult and toString both return this label, so string concatenation yields the
         * lowercase word, for example "fail" for FAIL.
         */
        private String label;

        private PageRouterResult(String label) {
            this.label = label;
        }

        public String getResult() {
            return this.label;
        }

        @Override
        public String toString() {
            return this.label;
        }
    }

    /**
     * 跳转结果回调
     */
    public interface ResultCallback {

        void onResult(PageRouterResult result, RouteData data);

    }

    public static class RouterState {
        private RouterConfig config;

        public RouterState() {
            config = RouterConfig.getInstance();
        }
    }


}
