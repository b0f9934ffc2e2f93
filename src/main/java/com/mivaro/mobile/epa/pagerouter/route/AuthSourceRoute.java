/*
 * Starts real-name verification through RealNameRouter with a source number taken from the URL's
 * "source" query parameter, or from "authSourceNo" when that is null or empty. The listener's
 * success, failure and cancel outcomes are relayed to the caller's callback.
 */
package com.mivaro.mobile.epa.pagerouter.route;

import android.app.Activity;
import android.text.TextUtils;

import com.mivaro.mobile.epa.pagerouter.PageRouterProxy;
import com.mivaro.mobile.epa.pagerouter.handler.RouteHandler;
import com.mivaro.mobile.epa.pagerouter.result.RouteResult;
import com.mivaro.mobile.epa.pagerouter.router.RealNameRouter;
import com.mivaro.mobile.epa.pagerouter.router.RouterUtils;

/**
 * 实名认证
 */

public class AuthSourceRoute implements RouteHandler {

    /**
     * Overwritten on every handle call before it is read, so the empty initial value is never
     * passed on.
     */
    private String sourceNo = "";

    @Override
    public void handle(Activity activity, String url, final PageRouterProxy.ResultCallback callback) {

        sourceNo = RouterUtils.getQueryParam(url, "source");
        if (TextUtils.isEmpty(sourceNo)) {
            sourceNo = RouterUtils.getQueryParam(url, "authSourceNo");
        }

        RealNameRouter.getInstance().startRealName(activity, sourceNo, new RealNameRouter.RealNameListener() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onResult(PageRouterProxy.PageRouterResult.SUCCESS, new RouteResult());
                }
            }

            @Override
            public void onFail(String code, String message) {
                // Failures pass the listener's code and message through unchanged; success and
                // cancel carry an empty RouteResult.
                if (callback != null) {
                    callback.onResult(PageRouterProxy.PageRouterResult.FAIL, new RouteResult(code, message));
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onResult(PageRouterProxy.PageRouterResult.CANCEL, new RouteResult());
                }
            }
        });

    }
}
