/*
 * Resets the pay password through PayPwdRouter.setPayPwdForced. When RealNameRouter reports an
 * incomplete real-name status, it first shows the real-name dialog with the literal "62" and goes
 * on to the reset only after the listener reports success. Dialog cancel, listener cancel and
 * listener failure reach the callback as CANCEL, CANCEL and FAIL. The reset itself reports
 * nothing, since its SetPayPwdListener methods are empty.
 */
package com.mivaro.mobile.epa.pagerouter.route;

import android.app.Activity;

import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.pagerouter.PageRouterProxy;
import com.mivaro.mobile.epa.pagerouter.handler.RouteHandler;
import com.mivaro.mobile.epa.pagerouter.result.RouteResult;
import com.mivaro.mobile.epa.pagerouter.router.PayPwdRouter;
import com.mivaro.mobile.epa.pagerouter.router.RealNameRouter;
import com.mivaro.mobile.epa.paypwdmanager.PayPwdManager;

/**
 * 重设支付密码
 */

public class ResetPayPwdRoute implements RouteHandler {

    private String url;

    /**
     * Rechecks the activity because this is reached from the real-name listener, which can run
     * after the dialog closes.
     */
    private void gotoResetPayPwd(Activity activity, final PageRouterProxy.ResultCallback callback) {
        if(ActivityLifeCycleUtil.isActivityDestory(activity)){
            LogUtils.i("resetpaypwd","gotoResetPayPwd activity isActivityDestory");
            return;
        }
        PayPwdRouter.getInstance().setPayPwdForced(activity, null, null, new PayPwdManager.SetPayPwdListener() {
            @Override
            public void onPaypwdSettingSuccess(String source, String payToken) {
            }

            @Override
            public void onPayPwdSettingFail(String source, String payToken, String errorCode, String errorMsg) {
            }

            @Override
            public void onPaypwdSettingCancel(String source, String payToken, String errorCode, String errorMsg) {
            }
        });
    }

    @Override
    public void handle(final Activity activity, String url, final PageRouterProxy.ResultCallback callback) {

        if (ActivityLifeCycleUtil.isActivityDestory(activity)) {
            LogUtils.i("resetpaypwd","pageJump activity isActivityDestory");
            return;
        }
        this.url = url;

        // Real-name status gates the reset: while it is incomplete, nothing proceeds until the
        // dialog flow succeeds.
        if(RealNameRouter.getInstance().isRealNameIncomplete()){
            RealNameRouter.getInstance().showRealNameDialog(activity, "62", new RealNameRouter.RealNameCallback() {

                @Override
                public void onCancel() {
                    LogUtils.i("resetpaypwd", "PRN dialog cancel");
                    if (callback != null) {
                        callback.onResult(PageRouterProxy.PageRouterResult.CANCEL, new RouteResult());
                    }
                }
            }, new RealNameRouter.RealNameListener() {
                @Override
                public void onSuccess() {
                    LogUtils.i("resetpaypwd", "PRN onSuccess");
                    gotoResetPayPwd(activity, callback);
                }

                @Override
                public void onFail(String code, String message) {
                    LogUtils.i("resetpaypwd", "PRN onFail");
                    if (callback != null) {
                        // The failure code and message from the real-name flow go into the
                        // RouteResult unchanged.
                        callback.onResult(PageRouterProxy.PageRouterResult.FAIL,new RouteResult(code, message));
                    }
                }

                @Override
                public void onCancel() {
                    LogUtils.i("resetpaypwd", "PRN cancel");
                    if (callback != null) {
                        callback.onResult(PageRouterProxy.PageRouterResult.CANCEL,new RouteResult());
                    }
                }
            });
        }else{
            // With real-name status complete, the reset starts at once, without a dialog.
            gotoResetPayPwd(activity, callback);
        }

    }

}
