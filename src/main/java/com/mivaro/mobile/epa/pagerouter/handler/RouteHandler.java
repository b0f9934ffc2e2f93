/*
 * Handles one routed URL within an activity and reports through the given result callback.
 */
package com.mivaro.mobile.epa.pagerouter.handler;

import android.app.Activity;

import com.mivaro.mobile.epa.pagerouter.PageRouterProxy;

public interface RouteHandler {
    public void handle(Activity activity, String url, PageRouterProxy.ResultCallback callback);
}
