/*
 * Routes to ETC recharge through gates checked in this order: a live activity,
 * FunctionUtil.isSnFinanceApp (otherwise the URL goes to RouterConfig's page action), the "etccz"
 * switch, real-name status, then the pay password. An incomplete real-name status shows a dialog
 * whose listener starts recharge on success. A required pay password shows only the pay-password
 * dialog. The callback receives only CANCEL or FAIL, from the real-name dialog and its listener.
 */
package com.mivaro.mobile.epa.pagerouter.route;

import android.app.Activity;

import com.mivaro.mobile.epa.etc.EtcRechargeProxy;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.FunctionUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.pagerouter.PageRouterProxy;
import com.mivaro.mobile.epa.pagerouter.handler.RouteHandler;
import com.mivaro.mobile.epa.pagerouter.result.RouteResult;
import com.mivaro.mobile.epa.pagerouter.router.PayPwdRouter;
import com.mivaro.mobile.epa.pagerouter.router.RealNameRouter;
import com.mivaro.mobile.epa.pagerouter.router.RouterConfig;
import com.mivaro.mobile.epa.pagerouter.router.SwitchRouter;

/**
 * ETC充值
 */

public class EtcRechargeRoute implements RouteHandler {
    /**
     * Rechecks the activity because this is also reached from the real-name listener, which can
     * fire after the dialog, once the activity may be gone.
     */
    private void gotoEtcRecharge(Activity activity, String url) {
        if(ActivityLifeCycleUtil.isActivityDestory(activity)){
            return;
        }

        EtcRechargeProxy.gotoEtcRecharge(activity, RouterConfig.getInstance().getSourceType());
    }

    @Override
    public void handle(final Activity activity, final String url, final PageRouterProxy.ResultCallback callback) {
        if(ActivityLifeCycleUtil.isActivityDestory(activity)){
            return;
        }
        if (!FunctionUtil.isSnFinanceApp(activity)) {
            if (RouterConfig.getInstance().getPageAction() != null) {
                RouterConfig.getInstance().getPageAction().gotoPage(activity, url);
            }
            return;
        }

        // The default argument true is passed to SwitchRouter as is; when the switch reports
        // closed, the route ends without a callback.
        if (!SwitchRouter.isSwitchOpen(activity, "etccz", true)) {
            return;
        }

        // Real-name status is checked before the pay password, so a user missing both sees only
        // the real-name dialog from this call.
        if (RealNameRouter.getInstance().isRealNameIncomplete()) {
            RealNameRouter.getInstance().showRealNameDialog(activity, "1", new RealNameRouter.RealNameCallback() {

                @Override
                public void onCancel() {
                    LogUtils.i("ETC", "resetpaypwd dialog cancel");
                    if (callback != null) {
                        callback.onResult(PageRouterProxy.PageRouterResult.CANCEL, new RouteResult());
                    }
                }
            }, new RealNameRouter.RealNameListener() {
                @Override
                public void onSuccess() {
                    LogUtils.i("ETC", "resetpaypwd onSuccess");
                    gotoEtcRecharge(activity, url);
                }

                @Override
                public void onFail(String code, String message) {
                    LogUtils.i("ETC", "resetpaypwd onFail");
                    if (callback != null) {
                        callback.onResult(PageRouterProxy.PageRouterResult.FAIL, new RouteResult(code, message));
                    }
                }

                @Override
                public void onCancel() {
                    LogUtils.i("ETC", "resetpaypwd cancel");
                    if (callback != null) {
                        callback.onResult(PageRouterProxy.PageRouterResult.CANCEL, new RouteResult());
                    }
                }
            });
        } else if (PayPwdRouter.getInstance().isPayPwdSetRequired()) {
            // Nothing follows the pay-password dialog here: recharge is not started and the
            // callback is not called.
            PayPwdRouter.getInstance().showPayPwdDialog(activity, new PayPwdRouter.ConfirmListener() {

                @Override
                public void onConfirm() {
                    //回调用户取消支付密码设置弹窗
                    LogUtils.i("ETC", "user cancel");
                }
            }, new PayPwdRouter.PayPwdTag() {
            });
        } else {
            gotoEtcRecharge(activity, url);
        }

    }
}
