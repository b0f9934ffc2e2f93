/*
 * Runs the pre-cashier step of the payment SDK: it sends one prepare request, reads the reply and
 * routes the user to the cashier home page, a fast-pay guide, a success page or the add-card flow.
 * initData picks the network helper by entry type and sends the first request through sendNetReq,
 * which waits on a permission check. Every reply goes to PrepareCashier and then onUpdateAction,
 * which is the single decision point. Network failures go to errorListener instead, and it ends
 * the SDK. When a fast-pay guide is cancelled, initNoFastPay or initPreFastPay re-sends the
 * request, and sendCurrentNetReq repeats whichever request path last ran.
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
import com.mivaro.mobile.paysdk.kernel.utils.StatisticsUtil;
import com.mivaro.mobile.paysdk.kernel.utils.PayPwdResetHelper;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NeedLogonError;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetErrorHelper;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.NoCardResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.PreSingleClickPayInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.SingleClickPayInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayNewLeadInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPaySecurity;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkChannelNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkExternalPrepareNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEnteryActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.service.PayAddCardManager;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.PaySdkPrepareErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.fastpay.FastPayGuideHelper;
import com.mivaro.mobile.paysdk.pay.fastpay.request.FastPayNetHelper;
import com.mivaro.mobile.paysdk.pay.password.net.PayPwdHelper;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayFirstActivity;

/**
 * 支付前置页,完成收银台预处理流程
 */
public class CashierPrepareActivity extends PaySdkPrepareActivity {
    /**
     * Callback passed to every prepare send. initNoFastPay, initPreFastPay and sendCurrentNetReq
     * replace it with a new instance before they re-send.
     */
    private ResponseCallback<NetResponse> mPrepareCashier;
    /**
     * 获取收银台首次前置信息
     */
    private SdkNetDataHelperBuilder<CashierResponseInfoBean> mPrepareNetDataHelperBuilder;
    /**
     * 外部入口获取收银台前置信息
     */
    private SdkNetDataHelperBuilder<CashierResponseInfoBean> mExternalPrepareNetDataHelperBuilder;
    /**
     * Statistics module name: the bundle's "moduleName" value with a fixed suffix added. With key
     * "Order" it becomes "Order渲染支付收银台", and with no key it is only the suffix. onModuleStart,
     * onModuleTimeCost and onNetError all use it.
     */
    private String moduleName;
    /**
     * 快捷支付引导取消后的前置请求
     */
    private FastPayNetHelper<CashierResponseInfoBean> noFastPayPrepareNetDataHelperBuilder;
    /**
     * Set just before each send, so the time cost in onUpdateAction covers only the latest
     * request. It stays 0 until the first send.
     */
    private long startTime = 0;

    /**
     * Holds the value returned by the most recent send call. errorListener passes it to the error
     * statistics and to uploadSysNetErr.
     */
    private String showUrl;
    /**
     * Set in sendAddCardReq because AddCardObserver only receives the add-card reply. It needs
     * this prepare bean to forward it to QPayFirstActivity.
     */
    private CashierResponseInfoBean cashierNoActivateResponseInfoBean;

    @Override
    public void initData() {
        // Builds the statistics name before onModuleStart so the start and cost events share the
        // same name.
        moduleName = (paramBundle.containsKey("moduleName") ? paramBundle.getString("moduleName") : "") + "渲染支付收银台";
        mPrepareCashier = new PrepareCashier();
        StatisticsUtil.onModuleStart(moduleName);
        // Only one of the two helpers is created here. sendNetReq and onReqPermissionPassed repeat
        // the same isFromExternal test so that they use the non-null one.
        if (SNPay.getInstance().isFromExternal()) {
            mExternalPrepareNetDataHelperBuilder = new SdkExternalPrepareNetHelper<>();
        } else {
            mPrepareNetDataHelperBuilder = new SdkChannelNetHelper<>();
        }
        sendNetReq();
    }

    /**
     * 根据入口发送前置请求
     */
    private void sendNetReq() {
        // When the check returns true, the request is sent at once in the block below. Otherwise
        // sending is left to the listener's onCustomAgree, so both branches have to carry the same
        // send logic.
        if (isPermissionPassed(new OnCustomPermissionListener() {
            @Override
            public void onCustomAgree() {
                // Reset on this deferred path as well, so waiting for permission is not counted in
                // the request's time cost.
                startTime = System.currentTimeMillis();
                if (SNPay.getInstance().isFromExternal()) {
                    showUrl = mExternalPrepareNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
                } else {
                    showUrl = mPrepareNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
                }
            }
        })) {
            startTime = System.currentTimeMillis();
            if (SNPay.getInstance().isFromExternal()) {
                showUrl = mExternalPrepareNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
            } else {
                showUrl = mPrepareNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
            }
        }
    }

    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * 快捷支付引导取消后，重新请求前置
     */
    private void initNoFastPay() {
        // Restarts module statistics and uses a fresh callback for the re-request made after the
        // guide is cancelled.
        moduleName = (paramBundle.containsKey("moduleName") ? paramBundle.getString("moduleName") : "") + "渲染支付收银台";
        mPrepareCashier = new PrepareCashier();
        StatisticsUtil.onModuleStart(moduleName);
        if (isPermissionPassed(new OnCustomPermissionListener() {
            @Override
            public void onCustomAgree() {
                startTime = System.currentTimeMillis();
                // A new FastPayNetHelper is made on each send. Once set, this field makes
                // sendCurrentNetReq retry through this path instead of sendNetReq.
                noFastPayPrepareNetDataHelperBuilder = new FastPayNetHelper<>();
                showUrl = noFastPayPrepareNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
            }
        })) {
            startTime = System.currentTimeMillis();
            noFastPayPrepareNetDataHelperBuilder = new FastPayNetHelper<>();
            showUrl = noFastPayPrepareNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
        }
    }


    /**
     * 预开通快捷支付引导取消后，带参数重新请求前置
     */
    private void initPreFastPay(final Bundle args) {
        // Always re-sends through a new channel helper, even when the entry is external.
        moduleName = (paramBundle.containsKey("moduleName") ? paramBundle.getString("moduleName") : "") + "渲染支付收银台";
        mPrepareCashier = new PrepareCashier();
        StatisticsUtil.onModuleStart(moduleName);
        if (isPermissionPassed(new OnCustomPermissionListener() {
            @Override
            public void onCustomAgree() {
                startTime = System.currentTimeMillis();
                mPrepareNetDataHelperBuilder = new SdkChannelNetHelper<>();
                // This writes into the shared paramBundle, so every later send that reuses it also
                // carries the "preSingleClickPay" value.
                paramBundle.putString("preSingleClickPay", args.getString("preSingleClickPay"));
                showUrl = mPrepareNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
            }
        })) {
            startTime = System.currentTimeMillis();
            mPrepareNetDataHelperBuilder = new SdkChannelNetHelper<>();
            paramBundle.putString("preSingleClickPay", args.getString("preSingleClickPay"));
            showUrl = mPrepareNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
        }
    }

    /**
     * Cancels pending requests on every helper that was created, before super. The callbacks also
     * check whether the activity is invalid, in case a reply still arrives.
     */
    @Override
    protected void onDestroy() {
        if (mPrepareNetDataHelperBuilder != null) {
            mPrepareNetDataHelperBuilder.cancelPendingRequests();
        }
        if (mExternalPrepareNetDataHelperBuilder != null) {
            mExternalPrepareNetDataHelperBuilder.cancelPendingRequests();
        }
        if (noFastPayPrepareNetDataHelperBuilder != null) {
            noFastPayPrepareNetDataHelperBuilder.cancelPendingRequests();
        }
        super.onDestroy();
    }

    /**
     * Reply routing, in order. A null reply ends the SDK with ERROR. A code other than "0000" goes
     * to PaySdkPrepareErrorHandler. A "0000" reply passes through several checks, and the first
     * one that handles it stops the chain.
     */
    private void onUpdateAction(NetResponse response) {
        CashierResponseInfoBean ResponseBean;
        if (response == null) {
            SNPay.getInstance().setPayErrorMsg("系统繁忙，请稍后再试");
            SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
        } else {
            // Time cost is recorded only for a non-null reply. A null reply exits before this
            // point.
            long timeConsuming = System.currentTimeMillis() - startTime;
            StatisticsUtil.onModuleTimeCost(moduleName, timeConsuming);
            LogUtil.debug("PrepareCashier onUpdate");
            if ("0000".equals(response.getResponseCode())) {
                ResponseBean = (CashierResponseInfoBean) response.getResponseData();
                // checkChangePwdInfo and executeNewSingleClickPay come from the superclass. A true
                // result from either ends handling here. The merchant number is saved only after
                // the first check returns false.
                if (!checkChangePwdInfo(ResponseBean)) {
                    saveMerchantNo(ResponseBean);
                    if (!executeNewSingleClickPay(ResponseBean)) {
                        // One-click scene handling. Null, empty or "0" skips to the next check.
                        // "1" means the payment already succeeded. Any other value, for example
                        // "2", opens the guide.
                        if (ResponseBean.getSingleClickPayInfo() != null
                                && !TextUtils.isEmpty(ResponseBean.getSingleClickPayInfo().getSingleClickPayScene())
                                && !ResponseBean.getSingleClickPayInfo().getSingleClickPayScene().equals("0")) {
                            if (ResponseBean.getSingleClickPayInfo().getSingleClickPayScene().equals("1")) {
                                executeSinglePaySuccess(ResponseBean);
                            } else {
                                toFastPayGuide(ResponseBean.getSingleClickPayInfo(), null);
                            }
                        } else if (ResponseBean.getPreSingleClickPayResult() != null && "0".equals(ResponseBean.getPreSingleClickPayResult().getPreSingleClickPay())) {
                            toFastPayGuide(null, ResponseBean.getPreSingleClickPayResult());
                        } else {
                            // The default path: the reset-password flag is stored globally before
                            // the cashier or add-card flow starts.
                            PayPwdResetHelper.setShowResetPayPwd(ResponseBean.isShowResetPayPwd());
                            switchActivity(ResponseBean);
                        }
                    }
                }
            } else {
                new PaySdkPrepareErrorHandler(this).handlePrepareError(response);
            }
        }
    }

    /**
     * Overwrites the global merchant number only when the reply carries a non-empty one. Otherwise
     * any earlier value is kept.
     */
    private void saveMerchantNo(CashierResponseInfoBean ResponseBean) {
        if (ResponseBean.getOrderInfo() != null && !TextUtils.isEmpty(ResponseBean.getOrderInfo().getMerchantNo())) {
            PayKernelApplication.setMerchantNo(ResponseBean.getOrderInfo().getMerchantNo());
        }
    }

    /**
     * With an empty success URL the SDK exits with SUCCESS at once. Otherwise a page for that URL
     * is opened with a default title resource, and this activity stays open.
     */
    public void executeSinglePaySuccess(CashierResponseInfoBean ResponseBean) {
        String successUrl = ResponseBean.getSingleClickPayInfo().getSinglePaySuccessUrl();
        if (TextUtils.isEmpty(successUrl)) {
            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
        } else {
            PayPwdHelper payPwdHelper = new PayPwdHelper();
            payPwdHelper.openLotteryPage(this, successUrl, R.string.paysdk_fastpay_h5_default_text);
        }
    }

    /**
     * 快捷支付引导
     */
    private void toFastPayGuide(SingleClickPayInfo singleClickPayInfo, PreSingleClickPayInfo preSingleClickPayInfo) {
        // Exactly one of the two arguments is non-null at each call site. If both were null,
        // nothing would be shown. Each guide callback acts only on ABORT and ignores every other
        // result.
        if (singleClickPayInfo != null) {
            FastPayGuideHelper.getInstance().showSingleClickPayGuide(this, singleClickPayInfo.getSingleClickPayDetailLink(), singleClickPayInfo.getSingleClickPayUserAgreement(),
                    singleClickPayInfo.getSingleClickPaySerialNo(), singleClickPayInfo.getSingleClickPayValidateType(), new FastPayGuideHelper.GuideCallback() {

                        @Override
                        public void onOpenCallBack(KernelConfig.SDKResult code, Bundle bundle) {
                            switch (code) {
                                case ABORT:
                                    // Cancelling the one-click guide re-sends the prepare request
                                    // through FastPayNetHelper.
                                    initNoFastPay();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        } else if (preSingleClickPayInfo != null) {
            FastPayGuideHelper.getInstance().showPreSingleClickPayGuide(this, preSingleClickPayInfo.getSingleClickPayDetailLink(), preSingleClickPayInfo.getSingleClickPayUserAgreement(), preSingleClickPayInfo.getResultPath(),
                    new FastPayGuideHelper.GuideCallback() {

                        @Override
                        public void onOpenCallBack(KernelConfig.SDKResult code, Bundle bundle) {
                            switch (code) {
                                case ABORT:
                                    // The guide's own result bundle is passed on, because
                                    // initPreFastPay reads "preSingleClickPay" from it.
                                    initPreFastPay(bundle);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }
    }

    /**
     * 账户未激活时先发起添加卡请求，否则进入收银台首页
     */
    private void switchActivity(CashierResponseInfoBean ResponseBean) {
        // Only the first entry of the account list decides the branch. An inactive account goes to
        // the add-card request, and an active one opens the cashier home page.
        if (!ResponseBean.getEppAccountUserInfoList().get(0).isIsActivate()) {
            sendAddCardReq(ResponseBean);
        } else {
            jumpToMainPage(ResponseBean);
        }
    }

    private void jumpToMainPage(CashierResponseInfoBean ResponseBean) {
        // The bean goes to the home page as a Parcelable under "cashierBean". finish() then
        // removes this page from the back stack.
        Intent intent = new Intent(this, NewPayEnteryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("cashierBean", ResponseBean);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * 发起添加卡请求
     */
    private void sendAddCardReq(CashierResponseInfoBean ResponseBean) {
        // Kept in a field so the asynchronous AddCardObserver can forward it later.
        cashierNoActivateResponseInfoBean = ResponseBean;
        PayAddCardManager addCardManager = new PayAddCardManager();
        addCardManager.sendNewAddCardRequest(ResponseBean.getOrderInfo(), new AddCardObserver());
    }

    @Override
    public void toNewFastPayGuide(SingleClickPaySecurity singleClickPaySecurity, SingleClickPayNewLeadInfo singlePayLead) {
        // Cancelling the newer guide falls back to the same FastPayNetHelper re-request used by
        // the older one-click guide.
        FastPayGuideHelper.getInstance().showNewSingleClickPayGuide(this, singleClickPaySecurity, singlePayLead, new FastPayGuideHelper.GuideCallback() {

            @Override
            public void onOpenCallBack(KernelConfig.SDKResult code, Bundle bundle) {
                switch (code) {
                    case ABORT:
                        initNoFastPay();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Left empty without calling super, so Back does not close this page while it is preparing.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Drops replies that arrive after the activity became invalid, so routing never starts
     * activities from a dead page.
     */
    private class PrepareCashier implements ResponseCallback<NetResponse> {
        @Override
        public void onUpdate(NetResponse response) {
            if (!ActivityStateUtil.isActivityInvalid(CashierPrepareActivity.this)) {
                onUpdateAction(response);
            }
        }
    }

    @Override
    public void onReqPermissionPassed(boolean granted) {
        // When granted, the request is sent with the helper chosen in initData. When denied,
        // sendNetReq runs the permission check again.
        if (granted) {
            startTime = System.currentTimeMillis();
            if (SNPay.getInstance().isFromExternal()) {
                showUrl = mExternalPrepareNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
            } else {
                showUrl = mPrepareNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
            }
        } else {
            sendNetReq();
        }
    }

    @Override
    protected void sendCurrentNetReq() {
        // 已走过快捷支付取消流程时重发该请求，否则重发前置请求
        if (noFastPayPrepareNetDataHelperBuilder != null) {
            if (isPermissionPassed(new OnCustomPermissionListener() {
                @Override
                public void onCustomAgree() {
                    // A fresh callback and timer come before each resend, the same as on the other
                    // send paths.
                    mPrepareCashier = new PrepareCashier();
                    startTime = System.currentTimeMillis();
                    noFastPayPrepareNetDataHelperBuilder = new FastPayNetHelper<>();
                    showUrl = noFastPayPrepareNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
                }
            })) {
                mPrepareCashier = new PrepareCashier();
                startTime = System.currentTimeMillis();
                noFastPayPrepareNetDataHelperBuilder = new FastPayNetHelper<>();
                showUrl = noFastPayPrepareNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
            }
        } else {
            sendNetReq();
        }
    }

    /**
     * Handles the add-card reply for an inactive account. It opens QPayFirstActivity with both
     * beans on "0000", and otherwise ends the SDK with the server's error message.
     */
    private class AddCardObserver implements ResponseCallback<NetResponse> {
        @Override
        public void onUpdate(NetResponse response) {
            if (!ActivityStateUtil.isActivityInvalid(CashierPrepareActivity.this)) {
                if (response == null) {
                    SNPay.getInstance().setPayErrorMsg("系统繁忙，请稍后再试");
                    SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
                } else {
                    // The cast happens before the code check, but the bean is used only on the
                    // "0000" branch.
                    NoCardResponseInfoBean responseBean = (NoCardResponseInfoBean) response.getResponseData();
                    if ("0000".equals(response.getResponseCode())) {
                        Intent intent = new Intent(CashierPrepareActivity.this, QPayFirstActivity.class);
                        intent.putExtra("cashierBean", cashierNoActivateResponseInfoBean);
                        intent.putExtra("noCardResponseInfoBean", responseBean);
                        startActivity(intent);
                        finish();
                    } else {
                        String errorMsg = response.getErrorMessage();
                        SNPay.getInstance().setPayErrorMsg(errorMsg);
                        SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
                    }
                }
            }
        }
    }

    /**
     * Handles transport-level failures for the prepare sends that pass it. It always reports the
     * failure to statistics and the log first, then ends the SDK.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            NetworkResponse response = error.networkResponse;
            if (response != null) {
                // The status code goes in front of the message when a network response exists, for
                // example "500 $ <message>". Without one, only " $ <message>" is sent.
                StatisticsUtil.onNetError(moduleName, showUrl, error.getClass().getSimpleName(), response.statusCode + " $ " + error.getMessage());
            } else {
                StatisticsUtil.onNetError(moduleName, showUrl, error.getClass().getSimpleName(), " $ " + error.getMessage());
            }
            LogUtil.error("errorListener", error.getClass().getSimpleName() + ">>> " + error.getMessage());
            // Server, auth and timeout errors and the final else branch behave the same way: the
            // error is uploaded, the message is set and the SDK exits with FAILURE.
            if ((error instanceof ServerError) || (error instanceof AuthFailureError) || (error instanceof TimeoutError)) {
                FunctionUtils.uploadSysNetErr(showUrl, error);
                SNPay.getInstance().setPayErrorMsg(NetErrorHelper.getErrorMessage(error));
                SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
            } else if (error instanceof NeedLogonError) {
                SDKUtils.exitSDK(SNPay.SDKResult.NEEDLOGON);
            } else {
                FunctionUtils.uploadSysNetErr(showUrl, error);
                SNPay.getInstance().setPayErrorMsg(NetErrorHelper.getErrorMessage(error));
                SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
            }

        }
    };
}
