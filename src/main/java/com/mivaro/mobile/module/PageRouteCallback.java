/*
 * Callback telling whether a page route succeeded or failed, with its two IDs and bundle.
 */
package com.mivaro.mobile.module;

import android.os.Bundle;

/**
 * 页面路由结果回调；路由失败时代替默认页面的处理
 */
public interface PageRouteCallback {

    void onRouteSuccess(int prId, int actionId, Bundle para);

    void onRouteFailed(int prId, int actionId, Bundle para);
}
