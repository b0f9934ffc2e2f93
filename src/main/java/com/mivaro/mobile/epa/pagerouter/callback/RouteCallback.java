package com.mivaro.mobile.epa.pagerouter.callback;

import android.app.Activity;

/**
 * 路由回调
 */
public interface RouteCallback {
    /**
     *
     * @param activity 上下文
     * @param tag 回调tag
     * @param where 路由原因
     */
    void onResult(Activity activity, RouteTag tag, String where);
}
