/*
 * Turns an error response from the pay-preparation request into the user's next step: a dialog, a
 * login, auth or freeze screen, or an exit from the SDK. handlePrepareError picks the branch by
 * error code. Most branches end in one of two ways: exitSDK with a result, or activity.initData(),
 * which reruns preparation once the user has fixed the account. Every dialog here is built with
 * isCancelable false, so the user has to press one of its buttons. All screens are launched from
 * the single PaySdkPrepareActivity given to the constructor, and all results come back into it.
 */
package com.mivaro.mobile.paysdk.pay.common.utils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.paysdk.kernel.auth.AccountFreezeActivity;
import com.mivaro.mobile.paysdk.kernel.AccountFreezeManager;
import com.mivaro.mobile.paysdk.kernel.AuthManager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityActionUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.PaySdkPrepareActivity;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.config.PayConfig;
import com.mivaro.mobile.paysdk.pay.sdklogin.view.SdkLoginTabActivity;
import com.mivaro.mobile.paysdk.pay.wapview.WapViewActivity;

/**
 * 支付准备阶段错误码处理
 */
public class PaySdkPrepareErrorHandler {
    /**
     * The prepare screen that hosts every dialog and launched activity; its initData() is the
     * retry step after the account is fixed.
     */
    private PaySdkPrepareActivity activity;

    public PaySdkPrepareErrorHandler(PaySdkPrepareActivity activity) {
        this.activity = activity;
    }

    /**
     * Compares the error code with fixed codes in order; a null code matches none of them and
     * falls through to the final branch.
     */
    public void handlePrepareError(NetResponse netResponse) {
        if ("0027".equals(netResponse.getErrorCode())) {
            // The three overseas codes differ only in the wrapped target. For example, 0028 opens
            // accountRestrictUrl + "?mode=restrict&sysCode=epp&targetUrl=" + overseasAuthUrl.
            showOverseasAccountInfoDialog(PayConfig.getInstance().accountRestrictUrl + "?mode=restrict&sysCode=epp&targetUrl=" + PayConfig.getInstance().overseasFastPayUrl, netResponse.getErrorMsg(), true);
        } else if ("0028".equals(netResponse.getErrorCode())) {
            showOverseasAccountInfoDialog(PayConfig.getInstance().accountRestrictUrl + "?mode=restrict&sysCode=epp&targetUrl=" + PayConfig.getInstance().overseasAuthUrl, netResponse.getErrorMsg(), true);
        } else if ("0029".equals(netResponse.getErrorCode())) {
            showOverseasAccountInfoDialog(PayConfig.getInstance().accountRestrictUrl + "?mode=restrict&sysCode=epp&targetUrl=" + PayConfig.getInstance().overseasPayPwdUrl, netResponse.getErrorMsg(), true);
        } else if ("0026".equals(netResponse.getErrorCode()) || "0024".equals(netResponse.getErrorCode())) {
            // Codes 0026 and 0024 get only an acknowledge button, so the user's only way out is an
            // ABORT exit.
            showOverseasAccountInfoDialog(null, netResponse.getErrorMsg(), false);
        } else if ("0405".equals(netResponse.getErrorCode())) {
            // 重新弹出登陆页面
            Intent intent = new Intent(activity, SdkLoginTabActivity.class);
            // The login screen receives the server's loginButtonSwitch, and the prepare activity
            // is finished so it does not stay below the login.
            intent.putExtra("loginButtonSwitch", netResponse.getLoginButtonSwitch());
            activity.startActivity(intent);
            activity.finish();
        } else if ("0053".equals(netResponse.getErrorCode())) {
            // Verifying state: no fast-pay step, an empty real name and isGotoVerfIndex true.
            showVerifyingWelcomePage(netResponse.getErrorMsg(), "");
        } else if ("0052".equals(netResponse.getErrorCode()) || "0058".equals(netResponse.getErrorCode())) {
            showOldAccountTipDialog(netResponse.getErrorMsg());
        } else if ("1760".equals(netResponse.getErrorCode())) {
            showAuthWelcomePage(null, netResponse.getErrorMsg(), true, false);
        } else if ("1759".equals(netResponse.getErrorCode())) {
            // In Epa mode the auth URL is passed as it is; otherwise it is wrapped in the restrict
            // page the same way as the overseas codes. It goes in as the first argument.
            showAuthWelcomePage((SNPay.getInstance().isEpa() ? PayConfig.getInstance().authUrl : PayConfig.getInstance().accountRestrictUrl + "?mode=restrict&sysCode=epp&targetUrl=" + PayConfig.getInstance().authUrl), netResponse.getErrorMsg(), true, false);
        } else if ("1751".equals(netResponse.getErrorCode()) || "1752".equals(netResponse.getErrorCode()) || "1753".equals(netResponse.getErrorCode())) { // 老账户冻结
            showOldAccountFreeze(netResponse.getErrorCode(), netResponse.getErrorMsg());
        } else if ("1755".equals(netResponse.getErrorCode()) || "1756".equals(netResponse.getErrorCode()) || "1757".equals(netResponse.getErrorCode()) || "1758".equals(netResponse.getErrorCode())) { // 新账户冻结
            showAccountFreeze(netResponse.getErrorCode(), netResponse.getErrorMsg());
        } else if ("1631".equals(netResponse.getErrorCode())) {
            showSetPwdDialog(netResponse.getErrorMsg());
        } else {
            // Any code not listed above is stored on SNPay before the ERROR exit, so the caller
            // can read the code and message from there.
            SNPay.getInstance().setPayErrorCode(netResponse.getErrorCode());
            SNPay.getInstance().setPayErrorMsg(netResponse.getErrorMsg());
            SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
        }
    }

    /**
     * When isJumpRealName is true this builds two buttons, cancel and real-name; otherwise only
     * the left confirm text is set. The left button always exits with ABORT. The right button
     * opens the URL in WapViewActivity with request code 0 and the isOverseas flag, so its result
     * arrives in the activity's onActivityResult.
     */
    private void showOverseasAccountInfoDialog(final String url, String msg, boolean isJumpRealName) {
        Bundle args = new Bundle();
        args.putBoolean("isCancelable", false);

        if (isJumpRealName) {
            CustomDialog.setLeftBtnTxt(args, R.string.paysdk_cancel);
            CustomDialog.setRightBtnTxt(args, "立即实名");
        } else {
            CustomDialog.setLeftBtnTxt(args, R.string.paysdk_confrim);
        }

        CustomDialog.setContent(args, msg);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WapViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("isOverseas", true);
                activity.startActivityForResult(intent, 0);
                CustomDialog.dismissDialog();
            }
        });
        CustomDialog.show(activity.getSupportFragmentManager(), args);
    }

    /**
     * Delegates to showAuthWelcomePage with fast pay off and the verify-index flag on; note the
     * argument order changes, with realName first.
     */
    private void showVerifyingWelcomePage(String msg, String realName) {
        showAuthWelcomePage(realName, msg, false, true);
    }

    private void showAuthWelcomePage(String realName, String msg, boolean isNeedFastPay, boolean isGotoVerfIndex) {
        AuthManager.getInstance().startAuthGuide(activity,
                msg,
                realName,
                StringUtil.getAppId(),
                isNeedFastPay,
                isGotoVerfIndex,
                new AuthManager.AuthCallback() {
                    @Override
                    public void onAuthCallBack(KernelConfig.SDKResult sdkResult) {
                        // While AuthManager is disabled, the callback only re-enables it and
                        // ignores the result, so the prepare screen neither exits nor reloads.
                        if (!AuthManager.getInstance().isEnabled()) {
                            AuthManager.getInstance().setEnabled(true);
                        } else {
                            // SUCCESS reruns preparation through initData(). ABORT, NEEDLOGON and
                            // FAILURE exit with the matching SNPay result. Results without a case
                            // do nothing.
                            switch (sdkResult) {
                                case ABORT:
                                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                                    break;
                                case SUCCESS:
                                    activity.initData();
                                    break;
                                case NEEDLOGON:
                                    SDKUtils.exitSDK(SNPay.SDKResult.NEEDLOGON);
                                    break;
                                case FAILURE:
                                    SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
                                    break;
                            }
                        }
                    }
                });
    }

    private void showOldAccountFreeze(String code, String msg) {
        Intent intent = new Intent(activity, AccountFreezeActivity.class);
        intent.putExtra("tipMsg", msg);//提示语
        // Codes 1751 and 1753 ask for a phone-number change and 1752 does not; isOpen is false on
        // every call from this path.
        if ("1751".equals(code) || "1753".equals(code)) {
            intent.putExtra("needChangePhone", true);//是否需要更换手机号
        } else {
            intent.putExtra("needChangePhone", false);//是否需要更换手机号
        }
        intent.putExtra("isOpen", false);
        // Request code 1 keeps this screen's result apart from code 0, which the real-name web
        // page uses.
        activity.startActivityForResult(intent, 1);
        // The callback is registered after the screen starts, and whatever result it receives, the
        // SDK exits with ABORT.
        AccountFreezeManager.getInstance().setFreezeCallback(new AccountFreezeManager.FundFreezeCallback() {
            @Override
            public void onFundFreezeCallBack(KernelConfig.SDKResult sdkResult) {
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });
    }

    /**
     * Maps the code to two flags: 1755 and 1756 set isFreezeAll, 1758 sets isChange, and 1757
     * leaves both false. Example: 1756 gives isFreezeAll true and isChange false.
     */
    private void showAccountFreeze(String code, String msg) {
        boolean isFreezeAll = false,
                isChange = false;

        if ("1755".equals(code) || "1756".equals(code)) {
            isFreezeAll = true;
        } else if ("1758".equals(code)) {
            isChange = true;
        }

        AccountFreezeManager.getInstance().startAccountFreeze(activity,
                msg,
                isFreezeAll,
                isChange,
                new AccountFreezeManager.FundFreezeCallback() {
                    @Override
                    public void onFundFreezeCallBack(KernelConfig.SDKResult sdkResult) {
                        // Unlike the auth callback, unmatched results such as FAILURE fall to the
                        // default case and exit with ERROR.
                        switch (sdkResult) {
                            case ABORT:
                                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                                break;
                            case SUCCESS:
                                activity.initData();
                                break;
                            case NEEDLOGON:
                                SDKUtils.exitSDK(SNPay.SDKResult.NEEDLOGON);
                                break;
                            default:
                                SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
                                break;
                        }
                    }
                });
    }

    /**
     * Dialog for code 1631. Cancel exits with ABORT; the right button starts the set-password flow
     * first and then dismisses the dialog.
     */
    private void showSetPwdDialog(String msg) {
        Bundle args = new Bundle();
        args.putBoolean("isCancelable", false);
        CustomDialog.setLeftBtnTxt(args, R.string.paysdk_cancel);
        CustomDialog.setRightBtnTxt(args, R.string.paysdk_nopwd_tip);
        CustomDialog.setContent(args, msg);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });

        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPwd();
                CustomDialog.dismissDialog();
            }
        });
        CustomDialog.show(activity.getSupportFragmentManager(), args);
    }

    /**
     * Single-button notice for codes 0052 and 0058; its only action dismisses the notice and exits
     * with ABORT.
     */
    private void showOldAccountTipDialog(String msg) {
        Bundle args = new Bundle();
        args.putBoolean("isCancelable", false);
        CustomDialog.setLeftBtnTxt(args, R.string.paysdk_confrim);
        CustomDialog.setContent(args, msg);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });
        CustomDialog.show(activity.getSupportFragmentManager(), args);
    }

    /**
     * Opens pay-password setup. SUCCESS reruns preparation; ABORT, NEEDLOGON and FAILURE exit with
     * the same result; any other result does nothing.
     */
    private void setPwd() {
        ActivityActionUtil.toSetPayPwd(activity, new ActivityActionUtil.ResultCallback() {
            @Override
            public void callBack(KernelConfig.SDKResult sdkResult) {
                switch (sdkResult) {
                    case ABORT:
                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                        break;
                    case SUCCESS:
                        activity.initData();
                        break;
                    case NEEDLOGON:
                        SDKUtils.exitSDK(SNPay.SDKResult.NEEDLOGON);
                        break;
                    case FAILURE:
                        SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
                        break;
                }
            }
        });
    }

}
