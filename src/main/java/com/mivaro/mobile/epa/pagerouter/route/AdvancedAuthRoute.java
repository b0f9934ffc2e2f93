/*
 * Handles the advanced real-name route. handle stores the URL and reads the source from its
 * "source" query parameter, falling back to "channel". If PayPwdRouter requires a pay password, it
 * shows that dialog and reports CANCEL when the dialog's confirm listener fires. Otherwise
 * doAdvancedAuth starts AdvancedAuthHelper with the app id, source type and key from RouterConfig
 * plus the network cookie store, and maps the auth result onto PageRouterResult. The exception is
 * NEEDLOGON, which goes to the RouterConfig route callback.
 */
package com.mivaro.mobile.epa.pagerouter.route;

import android.app.Activity;
import android.text.TextUtils;

import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.advancedauth.ui.AdvancedAuthHelper;
import com.mivaro.mobile.epa.advancedauth.ui.IAdvancedAuth;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.pagerouter.PageRouterProxy;
import com.mivaro.mobile.epa.pagerouter.handler.RouteHandler;
import com.mivaro.mobile.epa.pagerouter.result.RouteResult;
import com.mivaro.mobile.epa.pagerouter.router.PayPwdRouter;
import com.mivaro.mobile.epa.pagerouter.router.RouterConfig;
import com.mivaro.mobile.epa.pagerouter.router.RouterUtils;

/**
 * 高级实名
 */

public class AdvancedAuthRoute implements RouteHandler {

    /**
     * Kept from the last handle call because the NEEDLOGON branch runs later, inside the auth
     * listener, and passes it on.
     */
    private String url;
    private String source;

    private void doAdvancedAuth(final Activity activity, final String source, final PageRouterProxy.ResultCallback callback) {

        // Returns without calling the callback, so a caller waiting on a result gets none when the
        // activity is destroyed.
        if (ActivityLifeCycleUtil.isActivityDestory(activity)) {
            LogUtils.i("AdvancedAuth", " doAdvancedAuth activity isDestory");
            return;
        }

        AdvancedAuthHelper.instance.doAdvancedRealName(activity, RouterConfig.getInstance().getAppId(),
                RouterConfig.getInstance().getSourceType(), RouterConfig.getInstance().getAppKey(),
                source, null, VolleyRequestController.getInstance().getCookieStore(), new AdvancedAuthHelper.AuthResultListener() {
                    @Override
                    public void update(IAdvancedAuth.AuthResult authResult) {
                        LogUtils.i("AdvancedAuth", "authResult:" + authResult);
                        // Each outcome reaches the caller only when callback is non-null. SUCCESS
                        // and ABORT carry an empty RouteResult, with ABORT mapped to CANCEL.
                        // FAILURE carries an empty code and a fixed message.
                        switch (authResult) {
                            case SUCCESS:
                                if (callback != null) {
                                    callback.onResult(PageRouterProxy.PageRouterResult.SUCCESS, new RouteResult());
                                }
                                break;
                            case ABORT:
                                if (callback != null) {
                                    callback.onResult(PageRouterProxy.PageRouterResult.CANCEL, new RouteResult());
                                }
                                break;
                            case FAILURE:
                                if (callback != null) {
                                    callback.onResult(PageRouterProxy.PageRouterResult.FAIL, new RouteResult("", "高级实名失败"));
                                }
                                break;

                            case NEEDLOGON:
                                // NEEDLOGON makes no ResultCallback call; the global route
                                // callback gets the activity, a null second argument and the
                                // stored URL.
                                if (RouterConfig.getInstance().getRouteCallback() != null) {
                                    RouterConfig.getInstance().getRouteCallback().onResult(activity, null, url);
                                }
                                break;
                        }
                    }
                });
    }

    @Override
    public void handle(final Activity activity, String url, final PageRouterProxy.ResultCallback callback) {

        if (ActivityLifeCycleUtil.isActivityDestory(activity)) {
            LogUtils.i("AdvancedAuth", "activity isDestory");
            return;
        }

        this.url = url;
        // When the source parameter comes back null or empty, channel is tried. For example, a
        // query with only channel=x gives source "x", and when both are present source wins.
        source = RouterUtils.getQueryParam(url, "source");
        if (TextUtils.isEmpty(source)) {
            source = RouterUtils.getQueryParam(url, "channel");
        }

        // The pay-password check takes precedence: while it is required, this call does not start
        // advanced auth.
        if (PayPwdRouter.getInstance().isPayPwdSetRequired()) {
            PayPwdRouter.getInstance().showPayPwdDialog(activity, new PayPwdRouter.ConfirmListener() {

                @Override
                public void onConfirm() {
                    LogUtils.i("AdvancedAuth", "PayPwd dialog user cancel");
                    if (callback != null) {
                        callback.onResult(PageRouterProxy.PageRouterResult.CANCEL, new RouteResult());
                    }
                }
            }, new PayPwdRouter.PayPwdTag() {
            });
        } else {
            doAdvancedAuth(activity, source, callback);
        }

    }

}
