/*
 * Opens pay-password setup through PayPwdRouter.setPayPwd once the activity is alive, with no
 * real-name check, unlike ResetPayPwdRoute, which calls setPayPwdForced behind a real-name gate.
 */
package com.mivaro.mobile.epa.pagerouter.route;

import android.app.Activity;

import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.pagerouter.PageRouterProxy;
import com.mivaro.mobile.epa.pagerouter.handler.RouteHandler;
import com.mivaro.mobile.epa.pagerouter.router.PayPwdRouter;
import com.mivaro.mobile.epa.paypwdmanager.PayPwdManager;

/**
 * 设置支付密码
 */

public class SetPayPwdRoute implements RouteHandler {

    @Override
    public void handle(Activity activity, String url, final PageRouterProxy.ResultCallback callback) {
        if(ActivityLifeCycleUtil.isActivityDestory(activity)){
            LogUtils.i("setpaypwd","activity isActivityDestory");
            return;
        }
        // The listener's success, failure and cancel methods are empty, so whatever setup reports,
        // the caller's callback receives no result.
        PayPwdRouter.getInstance().setPayPwd(activity, null, null, new PayPwdManager.SetPayPwdListener() {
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
}
