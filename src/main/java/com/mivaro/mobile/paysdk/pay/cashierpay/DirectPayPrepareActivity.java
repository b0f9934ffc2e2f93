/*
 * Fetches cashier data for a direct payment and routes the user by the response. initData sends
 * the first request through the front-cashier helper. Its PrepareCashier callback passes a
 * successful response to onUpdateAction, which may exit the SDK, open a DirectPayFragment, start
 * DirectPayEnteryActivity or open a fast-pay guide. When a guide is aborted, or the response flags
 * a failed single-click pay, the activity requests again: either through a fresh front-cashier
 * helper, or through a channel helper whose CommonPrepareCashier callback opens
 * NewPayEnteryActivity. moduleName, startTime and showUrl are shared by the request, its callbacks
 * and the error listener for statistics.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityStateUtil;
import com.mivaro.mobile.paysdk.kernel.utils.EpaUtil;
import com.mivaro.mobile.paysdk.kernel.utils.PayPwdResetHelper;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticsUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NeedLogonError;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.PreSingleClickPayInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayNewLeadInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPaySecurity;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkChannelNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkFrontCashierNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.DirectPayEnteryActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEnteryActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.directPay.DirectPayFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.PaySdkPrepareErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.SdkPreferenceUtil;
import com.mivaro.mobile.paysdk.pay.fastpay.FastPayGuideHelper;

public class DirectPayPrepareActivity extends PaySdkPrepareActivity {

    /**
     * Set from the latest successful front-cashier response in onUpdateAction and read by
     * pwdTransaction and switchActivity; it is null until then and is never set by the
     * common-cashier path.
     */
    CashierResponseInfoBean cashierResponse;
    /**
     * Callback handed to every send; initPreFastPay and initCommonPay replace it so the next
     * response reaches the handler for that stage.
     */
    private ResponseCallback<NetResponse> mPrepareCashier;
    private SdkFrontCashierNetHelper<CashierResponseInfoBean> mPrepareNetDataHelperBuilder;
    /**
     * Null until initCommonPay runs. Once set, sendNetReq and onReqPermissionPassed send through
     * it instead of the front-cashier helper.
     */
    private SdkNetDataHelperBuilder<CashierResponseInfoBean> mPrepareCommonNetDataHelperBuilder;
    /**
     * Statistics label, reassigned before each new request so time cost and network errors are
     * logged under the current stage.
     */
    private String moduleName;
    /**
     * Holds the value returned by the last send call; the error listener passes it to error
     * statistics and uploads.
     */
    private String showUrl;
    /**
     * Epoch milliseconds taken just before a send. onUpdateAction subtracts it from the arrival
     * time, so a send at 1000 and a response at 1350 logs a cost of 350.
     */
    private long startTime = 0;

    @Override
    public void initData() {
        moduleName = "\u6e32\u67d3\u8f66\u4e09\u652f\u4ed8\u6536\u94f6\u53f0";
        mPrepareNetDataHelperBuilder = new SdkFrontCashierNetHelper<>();
        mPrepareCashier = new PrepareCashier();
        // Only when the stored preFastPaySwitch preference is true does the first request carry
        // preSingleClickPay "2"; otherwise this method adds no such key.
        if (SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(), "preFastPaySwitch", false)) {
            paramBundle.putString("preSingleClickPay", "2");
        }

        sendNetReq();
    }

    /**
     * simplePass "3" or "4" opens DirectPayFragment in place without fingerprint. Otherwise, when
     * fingerprint is offered, EpaUtil reports status 2 and the IFAA server response is non-empty,
     * the fragment opens in fingerprint mode. Every other case starts DirectPayEnteryActivity
     * through switchActivity. isSecSign goes unchanged to whichever target is chosen.
     */
    void pwdTransaction(boolean isSecSign) {
        String simplePass = cashierResponse.getSimplePass();
        // TextUtils.isEmpty also covers a null simplePass, so equals is never called on null.
        if (!TextUtils.isEmpty(simplePass) && (simplePass.equals("3") || simplePass.equals("4"))) {
            DirectPayFragment directPayFragment = new DirectPayFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("cashierPrepaResponseInfoBean", cashierResponse);
            bundle.putBoolean("isFingerprint", false);
            bundle.putBoolean("isSecSign", isSecSign);
            directPayFragment.setArguments(bundle);
            addFragment(directPayFragment, DirectPayFragment.class.getSimpleName(), true);
        } else {
            if (cashierResponse.isFingerprint()) {
                int resultCode = EpaUtil.checkFingerprintStatus(1, cashierResponse.getFingerPrintToken());
                if (resultCode == 2 && !TextUtils.isEmpty(cashierResponse.getIfaaServerResponse())) {
                    DirectPayFragment directPayFragment = new DirectPayFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("cashierPrepaResponseInfoBean", cashierResponse);
                    bundle.putBoolean("isFingerprint", true);
                    bundle.putBoolean("isSecSign", isSecSign);
                    directPayFragment.setArguments(bundle);
                    addFragment(directPayFragment, DirectPayFragment.class.getSimpleName(), true);
                } else {
                    // The fingerprint token is invalidated before falling back to the entry
                    // activity, because the fingerprint mode was not usable.
                    EpaUtil.invalidateToken(cashierResponse.getFingerPrintToken());
                    switchActivity(isSecSign);
                }
            } else {
                switchActivity(isSecSign);
            }
        }
    }

    /**
     * Drops the response once ActivityStateUtil reports the activity invalid, so no fragment or
     * activity is started from a screen that has gone.
     */
    private class PrepareCashier implements ResponseCallback<NetResponse> {
        @Override
        public void onUpdate(NetResponse netResponse) {
            if (ActivityStateUtil.isActivityInvalid(DirectPayPrepareActivity.this)) {
                return;
            }
            onUpdateAction(netResponse);
        }
    }

    /**
     * A null response ends the SDK with ERROR and a fixed busy message, without logging time. Code
     * "0000" stores the bean and routes it. Any other code goes to PaySdkPrepareErrorHandler.
     */
    private void onUpdateAction(NetResponse netResponse) {
        if (netResponse == null) {
            SNPay.getInstance().setPayErrorMsg("系统繁忙，请稍后再试");
            SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
            return;
        }
        long time = System.currentTimeMillis() - startTime;
        StatisticsUtil.onModuleTimeCost(moduleName, time);
        if ("0000".equals(netResponse.getResponseCode())) {
            cashierResponse = (CashierResponseInfoBean) netResponse.getData();
            // A true result means checkChangePwdInfo dealt with the response itself, so routing
            // stops here.
            if (checkChangePwdInfo(cashierResponse)) {
                return;
            }
            PayPwdResetHelper.setShowResetPayPwd(cashierResponse.isShowResetPayPwd());
            // The branches below run only when the new single-click flow did not take over. They
            // are tested in order and the first match wins.
            if (!executeNewSingleClickPay(cashierResponse)) {
                if (cashierResponse.isSingleClickPayFail()) {//预开通支付取收银台失败后触发
                    initCommonPay();
                } else if (cashierResponse.getSingleClickPayScene() != null && "1".equals(cashierResponse.getSingleClickPayScene())) {
                    if (!TextUtils.isEmpty(cashierResponse.getPaySuccessUrl())) {
                        SNPay.getInstance().setPaySuccessUrl(cashierResponse.getPaySuccessUrl());
                    }
                    if (cashierResponse.getOrderInfo() != null) {
                        SNPay.getInstance().setPayOrderId(cashierResponse.getOrderInfo().getPayOrderId());
                    }
                    SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                } else if (needSign(cashierResponse)) {
                    pwdTransaction(true);
                } else if (cashierResponse.getPreSingleClickPayResult() != null && "0".equals(cashierResponse.getPreSingleClickPayResult().getPreSingleClickPay())) {
                    toFastPayGuide(cashierResponse.getPreSingleClickPayResult());
                } else {
                    pwdTransaction(false);
                }
            }

        } else {
            new PaySdkPrepareErrorHandler(this).handlePrepareError(netResponse);
        }
    }

    /**
     * Returns true when the sign type flag is non-empty and not "1". For example "2" gives true,
     * while "1", "" or null give false.
     */
    private boolean needSign(CashierResponseInfoBean cashierResponse) {
        return !TextUtils.isEmpty(cashierResponse.getSignTypeFlag()) && !"1".equals(cashierResponse.getSignTypeFlag());
    }

    /**
     * Finishes after starting DirectPayEnteryActivity, so this activity does not stay underneath
     * it.
     */
    private void switchActivity(boolean isSecSign) {
        Intent intent = new Intent(this, DirectPayEnteryActivity.class);
        intent.putExtra("cashierBean", cashierResponse);
        intent.putExtra("isSecSign", isSecSign);
        startActivity(intent);
        finish();
    }

    /**
     * Does not finish this activity; onCommonUpdateAction calls finish right after.
     */
    private void switchCommonActivity(CashierResponseInfoBean cashierResponse) {
        Intent intent = new Intent(this, NewPayEnteryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("cashierBean", cashierResponse);
        intent.putExtras(bundle);
        DirectPayPrepareActivity.this.startActivity(intent);
    }

    /**
     * Only an ABORT result from the guide leads to a new request, built by initPreFastPay from the
     * bundle the guide returns. Other results do nothing here.
     */
    private void toFastPayGuide(PreSingleClickPayInfo info) {
        FastPayGuideHelper.getInstance().openFastPayGuide(this, info.getSingleClickPayDetailLink(), info.getSingleClickPayUserAgreement(), info.getResultPath(), new FastPayGuideHelper.GuideCallback() {
            @Override
            public void onOpenCallBack(KernelConfig.SDKResult result, Bundle bundle) {
                switch (result) {
                    case ABORT:
                        initPreFastPay(bundle);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Builds a new front-cashier helper and callback for the restart. The guide's
     * preSingleClickPay value overwrites any earlier one in paramBundle, such as the "2" set in
     * initData.
     */
    private void initPreFastPay(Bundle bundle) {
        moduleName = "\u9884\u5f00\u901a\u91cd\u542f\u6536\u94f6\u53f0";
        StatisticsUtil.onModuleStart(moduleName);
        mPrepareNetDataHelperBuilder = new SdkFrontCashierNetHelper<>();
        mPrepareCashier = new PrepareCashier();
        paramBundle.putString("preSingleClickPay", bundle.getString("preSingleClickPay"));
        sendNetReq();

    }

    /**
     * Switches to the channel helper. From then on sendNetReq prefers it, and responses go to
     * CommonPrepareCashier. paramBundle is reused as it stands.
     */
    private void initCommonPay() {
        moduleName = "\u6e32\u67d3\u6536\u94f6\u53f0";
        StatisticsUtil.onModuleStart(moduleName);
        mPrepareCommonNetDataHelperBuilder = new SdkChannelNetHelper<>();
        mPrepareCashier = new CommonPrepareCashier();
        sendNetReq();
    }

    /**
     * Hook overridden from the parent. Aborting the new guide falls back to the common cashier.
     */
    @Override
    public void toNewFastPayGuide(SingleClickPaySecurity singleClickPaySecurity, SingleClickPayNewLeadInfo newLeadInfo) {
        FastPayGuideHelper.getInstance().openNewFastPayGuide(this, singleClickPaySecurity, newLeadInfo, new FastPayGuideHelper.GuideCallback() {
            @Override
            public void onOpenCallBack(KernelConfig.SDKResult result, Bundle bundle) {
                switch (result) {
                    case ABORT:
                        initCommonPay();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Applies the same invalid-activity guard as PrepareCashier before handling a common-cashier
     * response.
     */
    private class CommonPrepareCashier implements ResponseCallback<NetResponse> {
        @Override
        public void onUpdate(NetResponse netResponse) {
            if (ActivityStateUtil.isActivityInvalid(DirectPayPrepareActivity.this)) {
                return;
            }
            onCommonUpdateAction(netResponse);
        }
    }

    /**
     * Handles null and error codes like onUpdateAction but records no time cost. On "0000" it
     * saves the merchant number and reset flag, opens NewPayEnteryActivity and finishes.
     */
    private void onCommonUpdateAction(NetResponse netResponse) {
        if (netResponse == null) {
            SNPay.getInstance().setPayErrorMsg("系统繁忙，请稍后再试");
            SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
            return;
        }
        if ("0000".equals(netResponse.getResponseCode())) {
            CashierResponseInfoBean cashierResp = (CashierResponseInfoBean) netResponse.getData();
            if (checkChangePwdInfo(cashierResp)) {
                return;
            }
            saveMerchantNo(cashierResp);
            PayPwdResetHelper.setShowResetPayPwd(cashierResp.isShowResetPayPwd());
            switchCommonActivity(cashierResp);
            finish();
        } else {
            new PaySdkPrepareErrorHandler(this).handlePrepareError(netResponse);
        }
    }

    /**
     * The stored merchant number changes only when order info exists and its merchant number is
     * non-empty; otherwise the previous value is kept.
     */
    private void saveMerchantNo(CashierResponseInfoBean cashierResp) {
        if (cashierResp.getOrderInfo() != null && !TextUtils.isEmpty(cashierResp.getOrderInfo().getMerchantNo())) {
            PayKernelApplication.setMerchantNo(cashierResp.getOrderInfo().getMerchantNo());
        }
    }

    /**
     * The pending requests of both the front-cashier and the common-cashier helpers are cancelled here.
     */
    @Override
    protected void onDestroy() {
        if (mPrepareNetDataHelperBuilder != null) {
            mPrepareNetDataHelperBuilder.cancelPendingRequests();
        }
        if (mPrepareCommonNetDataHelperBuilder != null) {
            mPrepareCommonNetDataHelperBuilder.cancelPendingRequests();
        }
        super.onDestroy();
    }

    /**
     * The empty body makes the back key do nothing while preparation runs.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Each send resets startTime and prefers the common helper when it is set, using request type
     * 0 and CashierResponseInfoBean as the response class. If isPermissionPassed returns true, the
     * request goes out at once; otherwise it may go out later from onCustomAgree.
     */
    private void sendNetReq() {
        //自定义权限回调
        boolean canReq = isPermissionPassed(new OnCustomPermissionListener() {
            @Override
            public void onCustomAgree() {
                startTime = System.currentTimeMillis();
                if (mPrepareCommonNetDataHelperBuilder != null) {
                    showUrl = mPrepareCommonNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
                } else {
                    showUrl = mPrepareNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
                }
            }
        });
        if (canReq) {
            startTime = System.currentTimeMillis();
            if (mPrepareCommonNetDataHelperBuilder != null) {
                showUrl = mPrepareCommonNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
            } else {
                showUrl = mPrepareNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
            }
        }
    }

    /**
     * Parent hook that resends the request for the current stage with the current helper and
     * callback.
     */
    @Override
    protected void sendCurrentNetReq() {
        sendNetReq();
    }

    /**
     * Logs each failure under moduleName and showUrl. With a network response the detail is
     * "status $ message", so 500 with message "x" gives "500 $ x"; without one it is " $ x". A
     * NeedLogonError exits with NEEDLOGON and no upload. Every other error uploads the failure,
     * sets a readable message and exits with FAILURE.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            NetworkResponse networkResponse = volleyError.networkResponse;
            if (networkResponse != null) {
                StatisticsUtil.onNetError(moduleName, showUrl, volleyError.getClass().getSimpleName(), networkResponse.statusCode + " $ " + volleyError.getMessage());
            } else {
                StatisticsUtil.onNetError(moduleName, showUrl, volleyError.getClass().getSimpleName(), " $ " + volleyError.getMessage());
            }
            if (volleyError instanceof ServerError || volleyError instanceof AuthFailureError || volleyError instanceof TimeoutError) {
                FunctionUtils.uploadSysNetErr(showUrl, volleyError);
                SNPay.getInstance().setPayErrorMsg(NetErrorHelper.getErrorMessage(volleyError));
                SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
            } else if (volleyError instanceof NeedLogonError) {
                SDKUtils.exitSDK(SNPay.SDKResult.NEEDLOGON);
            } else {
                FunctionUtils.uploadSysNetErr(showUrl, volleyError);
                SNPay.getInstance().setPayErrorMsg(NetErrorHelper.getErrorMessage(volleyError));
                SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
            }
        }
    };

    /**
     * When isDenied is true the request is sent straight away with the current helper. When it is
     * false, sendNetReq runs again, which repeats the permission check.
     */
    @Override
    public void onReqPermissionPassed(boolean isDenied) {
        //动态权限回调
        if (isDenied) {
            startTime = System.currentTimeMillis();
            if (mPrepareCommonNetDataHelperBuilder != null) {
                showUrl = mPrepareCommonNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
            } else {
                showUrl = mPrepareNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
            }
        } else {
            sendNetReq();
        }
    }
}
