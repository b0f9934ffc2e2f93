/*
 * Central exit and restart point for the pay SDK. exitSDK and externalExitSDK tear down in a fixed
 * order. First, on internal exits only, the result is handed to a transfer or recharge caller if
 * one started the payment. Next, a SUCCESS exit waits until a success-page business flow returns.
 * Then ExitTaskController is notified, every pay activity is finished, shared static state is
 * reset and the result is recorded on SNPay. The Choose and Assist variants only finish
 * activities, store their result and notify their own callback. The other helpers open the new pay
 * entry screen, restart payment from the saved pay bundle, turn click errors into exits and
 * collect monitor fields.
 */
package com.mivaro.mobile.paysdk.pay.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.BusinessCallManager;
import com.mivaro.mobile.paysdk.kernel.KernelSessionManager;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.task.ExitTaskController;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.AesCrypto;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticsUtil;
import com.mivaro.mobile.paysdk.pay.ChooseManager;
import com.mivaro.mobile.paysdk.pay.PayActivityStack;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.SNPayAssist;
import com.mivaro.mobile.paysdk.pay.cashierpay.CashierPrepareActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEnteryActivity;
import com.mivaro.mobile.paysdk.pay.common.NewStrs;
import com.mivaro.mobile.paysdk.pay.config.MonitorSwitch;
import com.mivaro.mobile.rechargepaysdk.pay.SNRechargePay;
import com.mivaro.mobile.rechargepaysdk.pay.common.callback.ResultReporter;
import com.mivaro.mobile.transfersdk.pay.SNTransferPay;
import com.mivaro.mobile.transfersdk.pay.common.utils.PayResultHelper;

import java.util.HashMap;
import java.util.Map;

public class SDKUtils {

    public static int checkedModel = 1001;
    public static String loginAccount;
    /**
     * Set to false on every exit path in this class, including the transfer/recharge one.
     */
    public static boolean isShowDot = true;

    /**
     * Order matters here. The transfer/recharge branch returns before anything else, so for those
     * callers SNPay's result, the callback log and the exit tasks are left alone. The success
     * intercept returns next and calls this method again later. On its normal path this method
     * does not end the kernel session.
     */
    public static void exitSDK(SNPay.SDKResult type) {

        if (executeTransAndRechargeSdk(type)) {
            return;
        }
        if (interceptSuccess(false, type)) {
            return;
        }
        FunctionUtils.logPayCallBack(type);
        if (type != SNPay.SDKResult.NEEDLOGON) {
            // The exit task receives the current pay order id; a NEEDLOGON exit uses the separate
            // logon hook instead.
            ExitTaskController.getInstance().onExit(SNPay.getInstance().getPayOrderId());
        } else {
            ExitTaskController.getInstance().onExitNeedLogon();
        }
        isShowDot = false;
        NewStrs.clearnStatic();
        PayActivityStack.getInstance().finishAllActivities();
        // The result is recorded after all activities are finished, and cashierUpdate() runs after
        // the caches are cleared.
        SNPay.getInstance().setSdkResult(type);
        PayKernelApplication.setIffaPayCacheMsg(null);
        PayKernelApplication.setMerchantNo(null);
        PayKernelApplication.setHideFastPayTip(false);
        AesCrypto.clearRandomPass();
        SNPay.getInstance().cashierUpdate();
        if (type == SNPay.SDKResult.NEEDLOGON) {
            ToastUtil.showMessage("系统检测当前操作已失效，请关闭页面重新发起支付");
        }
    }


    /**
     * Same teardown as exitSDK, but with no transfer/recharge hand-off and no pay-callback log,
     * and it also ends the kernel session.
     */
    public static void externalExitSDK(SNPay.SDKResult type) {

        if (interceptSuccess(true, type)) {
            return;
        }
        if (type != SNPay.SDKResult.NEEDLOGON) {
            ExitTaskController.getInstance().onExit(SNPay.getInstance().getPayOrderId());
        } else {
            ExitTaskController.getInstance().onExitNeedLogon();
        }
        isShowDot = false;
        NewStrs.clearnStatic();
        PayActivityStack.getInstance().finishAllActivities();
        KernelSessionManager.getInstance().endSession();//清空session
        SNPay.getInstance().setSdkResult(type);
        PayKernelApplication.setIffaPayCacheMsg(null);
        PayKernelApplication.setMerchantNo(null);
        PayKernelApplication.setHideFastPayTip(false);
        AesCrypto.clearRandomPass();
        SNPay.getInstance().cashierUpdate();
        if (type == SNPay.SDKResult.NEEDLOGON) {
            ToastUtil.showMessage("系统检测当前操作已失效，请关闭页面重新发起支付");
        }
    }

    /**
     * 拦截成功，执行后续业务模块
     */
    private static boolean interceptSuccess(boolean isExternal, SNPay.SDKResult type) {
        // Intercepts only a SUCCESS exit, and only when both the success URL and the order id are
        // non-empty and a pay activity is on top; otherwise it returns false and the exit goes on.
        // Example: URL "u" and id "42" open "u?payOrderId=42".
        boolean isIntercept = false;
        String paySuccessUrl = SNPay.getInstance().getPaySuccessUrl();
        String payOrderId = SNPay.getInstance().getPayOrderId();
        if (!TextUtils.isEmpty(paySuccessUrl)
                && !TextUtils.isEmpty(payOrderId)
                && type == SNPay.SDKResult.SUCCESS) {
            Activity currentActivity = PayActivityStack.getInstance().getTopActivity();
            if (currentActivity != null) {
                String url = paySuccessUrl + "?payOrderId=" + payOrderId;
                BusinessCallManager.getInstance().startBusiness(currentActivity, url, new BusinessCallManager.BusinessCallback() {
                    @Override
                    public void onBusinessCallBack(KernelConfig.SDKResult sdkResult) {
                        // The URL is cleared first so that the repeated exit call skips this
                        // intercept and completes; isExternal sends it back to whichever exit
                        // method was intercepted.
                        SNPay.getInstance().setPaySuccessUrl(null);
                        if (isExternal) {//区分内外部接口
                            externalExitSDK(SNPay.SDKResult.SUCCESS);
                        } else {
                            exitSDK(SNPay.SDKResult.SUCCESS);
                        }
                    }
                });
                isIntercept = true;
            }
        }
        return isIntercept;
    }

    /**
     * 转账充值处理
     *
     * @param type
     * @return 是否为转账充值
     */
    private static boolean executeTransAndRechargeSdk(SNPay.SDKResult type) {
        // Transfer is checked first, so if both flags are set only the transfer caller is
        // notified.
        boolean isTransAndRecharge = false;
        boolean isTransfer = false;
        boolean isRechargePay = false;
        if (SNPay.getInstance().isFromTransferSdk()) {
            isTransfer = true;
            isTransAndRecharge = true;
        } else if (SNPay.getInstance().isFromRechargeSdk()) {
            isRechargePay = true;
            isTransAndRecharge = true;
        }
        // This teardown matches the normal exit but also ends the session; it does not set SNPay's
        // result or clear the random pass.
        if (isTransAndRecharge) {
            isShowDot = false;
            NewStrs.clearnStatic();
            PayActivityStack.getInstance().finishAllActivities();
            KernelSessionManager.getInstance().endSession();//清空session
            PayKernelApplication.setMerchantNo(null);
            PayKernelApplication.setHideFastPayTip(false);
        }
        if (isTransfer) {
            // The order id is copied to the sub-SDK before SNPay's copy is cleared below.
            SNTransferPay.getInstance().setPayOrderId(SNPay.getInstance().getPayOrderId());
            PayResultHelper.notifyResult(transPayToTransResult(type));
        }
        if (isRechargePay) {
            SNRechargePay.getInstance().setPayOrderId(SNPay.getInstance().getPayOrderId());
            ResultReporter.report(transPayToRechargeResult(type));
        }
        if (isTransAndRecharge) {
            // The pay order id belongs to this session only.
            SNPay.getInstance().setPayOrderId(null);
        }
        return isTransAndRecharge;
    }

    /**
     * UPDATE maps to FAILURE. Any result without a case, such as SINGLECLICKERR, keeps the initial
     * ABORT.
     */
    private static SNTransferPay.SDKResult transPayToTransResult(SNPay.SDKResult result) {
        SNTransferPay.SDKResult ret = SNTransferPay.SDKResult.ABORT;
        switch (result) {
            case SUCCESS:
                ret = SNTransferPay.SDKResult.SUCCESS;
                break;
            case FAILURE:
                ret = SNTransferPay.SDKResult.FAILURE;
                break;
            case ABORT:
                ret = SNTransferPay.SDKResult.ABORT;
                break;
            case NEEDLOGON:
                ret = SNTransferPay.SDKResult.NEEDLOGON;
                break;
            case ERROR:
                ret = SNTransferPay.SDKResult.ERROR;
                break;
            case UPDATE:
                ret = SNTransferPay.SDKResult.FAILURE;
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Same mapping as for transfer: UPDATE becomes FAILURE, and any unmatched result stays ABORT.
     */
    private static SNRechargePay.SDKResult transPayToRechargeResult(SNPay.SDKResult result) {
        SNRechargePay.SDKResult ret = SNRechargePay.SDKResult.ABORT;
        switch (result) {
            case SUCCESS:
                ret = SNRechargePay.SDKResult.SUCCESS;
                break;
            case FAILURE:
                ret = SNRechargePay.SDKResult.FAILURE;
                break;
            case ABORT:
                ret = SNRechargePay.SDKResult.ABORT;
                break;
            case NEEDLOGON:
                ret = SNRechargePay.SDKResult.NEEDLOGON;
                break;
            case ERROR:
                ret = SNRechargePay.SDKResult.ERROR;
                break;
            case UPDATE:
                ret = SNRechargePay.SDKResult.FAILURE;
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * The result is stored before notifyCallback so the callback can read it. This path clears the
     * SDK-level random pass instead of the one the other exits clear.
     */
    public static void exitChooseSDK(SNPay.SDKResult type) {
        PayActivityStack.getInstance().finishAllActivities();
        ChooseManager.getInstance().setResult(type);
        AesCrypto.clearSdkRandomPass();
        ChooseManager.getInstance().notifyCallback();
    }

    /**
     * Same order as exitChooseSDK, for the assist SDK, but it clears the common random pass.
     */
    public static void exitAssistSDK(SNPayAssist.SDKResult type) {
        PayActivityStack.getInstance().finishAllActivities();
        SNPayAssist.getInstance().setResult(type);
        AesCrypto.clearRandomPass();
        SNPayAssist.getInstance().notifyCallback();
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing NewPayEnteryActivity in the
     * task. The checkedModel parameter hides the static field and does not change it.
     */
    public static void toPayNewChannel(FragmentActivity activity, int checkedModel) {
        Intent intent = new Intent(activity, NewPayEnteryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("checkedModel", checkedModel);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 无密界面
     *
     * @param activity
     * @param checkedModel
     */
    public static void toNoPwdNewChannel(FragmentActivity activity, int checkedModel, String payModeTips) {
        // Same launch as toPayNewChannel, plus isNoPwd true and the tips text.
        Intent intent = new Intent(activity, NewPayEnteryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("checkedModel", checkedModel);
        bundle.putBoolean("isNoPwd", true);
        bundle.putString("payModeTips", payModeTips);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 退出activiy发起重新支付
     */
    public static void reCommonPay(Activity activity) {
        // Keeps only the given activity, starts preparation again from the saved pay bundle, then
        // finishes the given activity; two repay click events are logged afterwards.
        PayActivityStack.getInstance().clearOtherActivities(activity);
        Intent intent = new Intent(activity, CashierPrepareActivity.class);
        intent.putExtras(SNPay.getInstance().getPayBundle());
        activity.startActivity(intent);
        activity.finish();
        //统计
        StatisticsUtil.onClickEvent("clickno",
                ResUtil.getString(R.string.paysdk2_statistics_repay_code));
        StatisticsUtil.onClickEvent("clickno",
                ResUtil.getString(R.string.paysdk2_ebuy_statistics_repay_code));
    }


    /**
     * 退出activiy发起重新支付，不做统计
     */
    public static void reCommonPayNoStatis(Activity activity) {
        // Same restart as reCommonPay, without the click statistics.
        PayActivityStack.getInstance().clearOtherActivities(activity);
        Intent intent = new Intent(activity, CashierPrepareActivity.class);
        intent.putExtras(SNPay.getInstance().getPayBundle());
        activity.startActivity(intent);
        activity.finish();
    }

    /***
     * 单击异常时带错误信息退出，否则中止退出
     */
    public static void singleClickError(String msg, boolean isError) {
        // Only the error case stores the message and exits with SINGLECLICKERR; otherwise it exits
        // with ABORT and leaves the stored message unchanged.
        if (isError) {
            SNPay.getInstance().setPayErrorMsg(msg);
            SDKUtils.exitSDK(SNPay.SDKResult.SINGLECLICKERR);
        } else {
            SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
        }
    }

    public static void startSdkMonitor(String isSuccess, String ConsumeTime) {
        // The field map is built only while the monitor switch is open; fstream carries the
        // activity stack's path.
        if (MonitorSwitch.getInstance().isOpen()) {
            Map<String, String> userMap = new HashMap<>();
            userMap.put("username", SNPay.getInstance().getPaymentName());
            userMap.put("time", FunctionUtils.monitorFormatTime());
            userMap.put("sdkVersion", "2.0");
            userMap.put("isSuccess", isSuccess);
            userMap.put("ConsumeTime", ConsumeTime);
            userMap.put("fstream", PayActivityStack.getInstance().getPath());
        }

    }
}
