/*
 * Opens the loan SDK entrance once the activity is alive and FunctionUtil.isSnFinanceApp holds;
 * otherwise the URL goes to RouterConfig's page action. If PayPwdRouter requires a pay password,
 * only its dialog is shown and this call does not open the entrance. startLoanEntrance configures
 * RxdPlatformLoanUtil through its builder and then starts the entrance activity. The callback is
 * never invoked.
 */
package com.mivaro.mobile.epa.pagerouter.route;

import android.app.Activity;

import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.FunctionUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.pagerouter.PageRouterProxy;
import com.mivaro.mobile.epa.pagerouter.handler.RouteHandler;
import com.mivaro.mobile.epa.pagerouter.router.PayPwdRouter;
import com.mivaro.mobile.epa.pagerouter.router.RouterConfig;
import com.mivaro.mobile.epa.rxdplatformloansdk.RxdPlatformLoanUtil;

/**
 * 贷款SDK
 */

public class PflLoanRoute implements RouteHandler {


    /**
     * The builder values come from RouterConfig, the running application and device info, plus
     * fixed channel literals. init runs before startEntranceActivity, so the entrance starts with
     * this configuration.
     */
    private void startLoanEntrance(Activity activity) {
        RxdPlatformLoanUtil.Companion.getInstanceBuilder()
                .setApplication(EpaKitsApplication.getInstance())
                .setRiskInfoAppId(RouterConfig.getInstance().getAppId())
                .setAppId(RouterConfig.getInstance().getAppId())
                .setAppName(DeviceInfoUtil.getAppName(activity))
                .setAppVersion(RouterConfig.getInstance().getAppKey())
                .setTestEnv(Environment_Config.mNetType)
                .setSourceType(RouterConfig.getInstance().getSourceType())
                .setChannelType("01")
                .setChannel("EPP-APP")
                .setChannelCode("010002")
                .setCooCode("1001")
                .init();

        RxdPlatformLoanUtil.Companion.startEntranceActivity(activity);
    }

    @Override
    public void handle(final Activity activity, final String url, PageRouterProxy.ResultCallback callback) {
        if (ActivityLifeCycleUtil.isActivityDestory(activity)) {
            LogUtils.i("pfl", "activity isDestory");
            return;
        }

        if (!FunctionUtil.isSnFinanceApp(activity)) {
            if (RouterConfig.getInstance().getPageAction() != null) {
                RouterConfig.getInstance().getPageAction().gotoPage(activity, url);
            }
            return;
        }

        // While a pay password is required, every call stops at the dialog, and the confirm
        // listener only logs.
        if (PayPwdRouter.getInstance().isPayPwdSetRequired()) {
            PayPwdRouter.getInstance().showPayPwdDialog(activity, new PayPwdRouter.ConfirmListener() {

                @Override
                public void onConfirm() {
                    //回调用户取消支付密码设置弹窗
                    LogUtils.i("pfl", "user cancel");
                }
            }, new PayPwdRouter.PayPwdTag() {
            });
        } else {
            startLoanEntrance(activity);
        }
    }
}
