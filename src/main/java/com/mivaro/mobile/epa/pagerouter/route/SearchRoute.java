/*
 * Starts the search SDK through SearchSdkManager with the app id, source type, key and secret from
 * RouterConfig, once the activity is alive and FunctionUtil.isSnFinanceApp holds.
 */
package com.mivaro.mobile.epa.pagerouter.route;

import android.app.Activity;

import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.FunctionUtil;
import com.mivaro.mobile.epa.pagerouter.PageRouterProxy;
import com.mivaro.mobile.epa.pagerouter.handler.RouteHandler;
import com.mivaro.mobile.epa.pagerouter.router.RouterConfig;
import com.mivaro.mobile.epa.search.SearchSdkManager;

/**
 * 搜索
 */

public class SearchRoute implements RouteHandler {
    @Override
    public void handle(Activity activity, String url, PageRouterProxy.ResultCallback callback) {
        if (ActivityLifeCycleUtil.isActivityDestory(activity)) {
            return;
        }
        // A failed app check ends the route silently, with no page-action fallback. The callback
        // is not used on any path.
        if (!FunctionUtil.isSnFinanceApp(activity)) {
            return;
        }

        SearchSdkManager.getInstance().startSearch(activity,
                RouterConfig.getInstance().getAppId(),
                RouterConfig.getInstance().getSourceType(),
                RouterConfig.getInstance().getAppKey(),
                RouterConfig.getInstance().getAppSecret(),
                null, new SearchSdkManager.SearchSDKListener() {
                }
        );
    }
}
