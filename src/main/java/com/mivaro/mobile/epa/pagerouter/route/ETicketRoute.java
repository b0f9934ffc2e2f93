/*
 * Opens the e-ticket module through ETicketProxy with app credentials from RouterConfig. If the
 * activity is destroyed it does nothing, and if FunctionUtil.isSnFinanceApp is false it hands the
 * URL to RouterConfig's page action instead.
 */
package com.mivaro.mobile.epa.pagerouter.route;

import android.app.Activity;

import com.mivaro.mobile.epa.eticket.ETicketProxy;
import com.mivaro.mobile.epa.eticket.IETicket;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.FunctionUtil;
import com.mivaro.mobile.epa.pagerouter.PageRouterProxy;
import com.mivaro.mobile.epa.pagerouter.handler.RouteHandler;
import com.mivaro.mobile.epa.pagerouter.router.RouterConfig;

/**
 * 电子券
 */

public class ETicketRoute implements RouteHandler {
    @Override
    public void handle(Activity activity, String url, PageRouterProxy.ResultCallback callback) {
        if (ActivityLifeCycleUtil.isActivityDestory(activity)) {
            return;
        }
        // When no page action is configured, the URL is simply dropped.
        if (!FunctionUtil.isSnFinanceApp(activity)) {
            if (RouterConfig.getInstance().getPageAction() != null) {
                RouterConfig.getInstance().getPageAction().gotoPage(activity, url);
            }
            return;
        }

        // The callback argument is not used on any path, so callers get no result from this route.
        ETicketProxy.goToEticket(RouterConfig.getInstance().getAppId(), RouterConfig.getInstance().getSourceType(), RouterConfig.getInstance().getAppKey(), activity, RouterConfig.getInstance().getAppSecret(), null, new IETicket() {
        });
    }
}
