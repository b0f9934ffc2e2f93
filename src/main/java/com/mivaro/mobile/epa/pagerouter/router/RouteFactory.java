/*
 * Maps a route key to a fresh RouteHandler instance. RouterUtils calls it for keys whose
 * switch-map entry is true, and with "web" for web pages. Matching is exact and case-sensitive, so
 * "Coupon" matches but "coupon" does not.
 */
package com.mivaro.mobile.epa.pagerouter.router;

import android.text.TextUtils;

import com.mivaro.mobile.epa.pagerouter.route.AdvancedAuthRoute;
import com.mivaro.mobile.epa.pagerouter.route.ETicketRoute;
import com.mivaro.mobile.epa.pagerouter.route.EtcRechargeRoute;
import com.mivaro.mobile.epa.pagerouter.route.FundUnfreezeRoute;
import com.mivaro.mobile.epa.pagerouter.route.AuthSourceRoute;
import com.mivaro.mobile.epa.pagerouter.route.PflLoanRoute;
import com.mivaro.mobile.epa.pagerouter.route.PluginNoticeRoute;
import com.mivaro.mobile.epa.pagerouter.route.ResetPayPwdRoute;
import com.mivaro.mobile.epa.pagerouter.route.SearchRoute;
import com.mivaro.mobile.epa.pagerouter.route.SetPayPwdRoute;
import com.mivaro.mobile.epa.pagerouter.route.JalnoliaLoginRoute;
import com.mivaro.mobile.epa.pagerouter.handler.RouteHandler;

public class RouteFactory {
    /**
     * Returns null for a null, empty or unrecognized key, and both callers in RouterUtils check
     * for null before handling. A new handler is created on every call, so no instance is reused
     * between routes.
     */
    public static RouteHandler createHandler(String key) {
        RouteHandler routeHandler = null;
        if (!TextUtils.isEmpty(key)) {
            if ("web".equals(key)) {
                routeHandler = new PluginNoticeRoute();
            } else if ("customerService".equals(key)) {
                routeHandler = new JalnoliaLoginRoute();
            } else if ("resetpaypwd".equals(key)) {
                routeHandler = new ResetPayPwdRoute();
            } else if ("unfreezeFond".equals(key)) {
                routeHandler = new FundUnfreezeRoute();
            } else if ("protocolNavi".equals(key)) {
                routeHandler = new AuthSourceRoute();
            } else if ("seniorRealNameNavi".equals(key)) {
                routeHandler = new AdvancedAuthRoute();
            } else if ("Coupon".equals(key)) { //卡券
                routeHandler = new ETicketRoute();
            } else if ("search".equals(key)) { //搜索
                routeHandler = new SearchRoute();
            } else if ("setpaypwd".equals(key)) {
                routeHandler = new SetPayPwdRoute();
            } else if ("".equals(key)) {
                routeHandler = new PflLoanRoute();
            }else if ("".equals(key)) {
                routeHandler = new EtcRechargeRoute();
            }
        }
        return routeHandler;
    }
}
