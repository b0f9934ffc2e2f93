/*
 * Starts the fund-unfreeze flow through FundUnfreezeEntry at once, with no activity or app check.
 * It passes the network type, the shared cookie store, the app key and a source type.
 */
package com.mivaro.mobile.epa.pagerouter.route;

import android.app.Activity;

import com.mivaro.fundunfreeze.FundUnfreezeEntry;
import com.mivaro.fundunfreeze.model.IFundUnfreezeResult;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.pagerouter.PageRouterProxy;
import com.mivaro.mobile.epa.pagerouter.handler.RouteHandler;
import com.mivaro.mobile.epa.pagerouter.router.RouterConfig;

/**
 * 资金解冻SDK
 */

public class FundUnfreezeRoute implements RouteHandler {

    @Override
    public void handle(Activity activity, String url, PageRouterProxy.ResultCallback callback) {
        // The source type crosses modules as text: RouterConfig's source type is turned into its
        // result string and parsed back with FundUnfreezeEntry.SourceType.fromString.
        FundUnfreezeEntry.startFundUnfreezeNew(null,
                activity,
                Environment_Config.mNetType,
                VolleyRequestController.getInstance().getCookieStore(),
                FundUnfreezeEntry.SourceType.fromString(RouterConfig.getInstance().getSourceType().getResult()),
                RouterConfig.getInstance().getAppKey(),
                new IFundUnfreezeResult() {
                });

    }


}
