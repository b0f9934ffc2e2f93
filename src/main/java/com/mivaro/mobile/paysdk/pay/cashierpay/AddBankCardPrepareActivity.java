/*
 * Prepares the front cashier's add-bank-card flow before handing off to QPayFirstActivity.
 * initData creates the net helper and response callback, then sends the request, either at once or
 * after the user accepts a permission prompt. A "0000" response whose cashier bean does not
 * trigger checkChangePwdInfo opens QPayFirstActivity and finishes this page. A null response, a
 * Volley error or a back press exits the whole SDK with a result code. Other response codes go to
 * PaySdkPrepareErrorHandler.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityStateUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NeedLogonError;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkAddBCNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.PaySdkPrepareErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.config.PayConfig;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayFirstActivity;

/**
 * 前台收银台添加银行卡准备页
 */

public class AddBankCardPrepareActivity extends PaySdkPrepareActivity {

    /**
     * Stays null until initData runs, which is why onDestroy and onBackPressed check it before
     * cancelling.
     */
    private SdkNetDataHelperBuilder<CashierResponseInfoBean> mPrepareNetDataHelperBuilder;
    private ResponseCallback<NetResponse> mPrepareCashier;
    CashierResponseInfoBean cashierResponse;

    private Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError arg0) {
            // Server, auth and timeout errors are handled the same way as every other error except
            // NeedLogonError. They upload the failing addCard.do URL, store a readable message and
            // exit with FAILURE. NeedLogonError exits with NEEDLOGON without uploading anything.
            if (arg0 instanceof ServerError
                    || arg0 instanceof AuthFailureError
                    || arg0 instanceof TimeoutError) {
                FunctionUtils.uploadSysNetErr(PayConfig.getInstance().baseUrl
                        + "frontCashier/addCard.do", arg0);
                SNPay.getInstance().setPayErrorMsg(
                        NetErrorHelper.getErrorMessage(arg0));
                SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
            }else if (arg0 instanceof NeedLogonError) {
                SDKUtils.exitSDK(SNPay.SDKResult.NEEDLOGON);
            } else {
                FunctionUtils.uploadSysNetErr(PayConfig.getInstance().baseUrl
                        + "frontCashier/addCard.do", arg0);
                SNPay.getInstance().setPayErrorMsg(
                        NetErrorHelper.getErrorMessage(arg0));
                SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
            }
        }
    };

    private void onUpdateAction(NetResponse response) {
        if (response == null) {
            // A null response exits with ERROR and a fixed "system busy, please try later"
            // message.
            SNPay.getInstance().setPayErrorMsg("系统繁忙，请稍后再试");
            SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
        } else if ("0000".equals(response.getResponseCode())) {
            // "0000" is the success code

            cashierResponse = (CashierResponseInfoBean) response.getResponseData();
            // When checkChangePwdInfo returns true, nothing more happens here and this page stays
            // open.
            if (!checkChangePwdInfo(cashierResponse)) {
                Intent qpayFirstActivity = new Intent(AddBankCardPrepareActivity.this, QPayFirstActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("cashierBean", cashierResponse);
                bundle.putBoolean("isFrontCashier", true);
                qpayFirstActivity.putExtras(bundle);
                startActivity(qpayFirstActivity);
                // Finishing keeps this page out of the back stack once QPayFirstActivity takes
                // over.
                finish();
            }

        }else {
            PaySdkPrepareErrorHandler handler = new PaySdkPrepareErrorHandler(this);
            handler.handlePrepareError(response);
        }
    }

    @Override
    public void initData() {
        this.mPrepareNetDataHelperBuilder = new SdkAddBCNetHelper<>();
        this.mPrepareCashier = new PrepareCashier();
        sendNetReq();
    }

    @Override
    protected void onDestroy() {
        // Cancelling pending requests stops a late response from reaching a destroyed activity.
        // PrepareCashier also checks activity state as a second guard.
        if (mPrepareNetDataHelperBuilder != null) {
            mPrepareNetDataHelperBuilder.cancelPendingRequests();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (mPrepareNetDataHelperBuilder != null) {
            mPrepareNetDataHelperBuilder.cancelPendingRequests();
        }
        // Back does not use the default handling: it cancels the request and leaves the SDK with
        // ABORT.
        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
    }

    private void sendNetReq() {
        // If isPermissionPassed returns true, the request is sent now. Otherwise the same request
        // is sent later from onCustomAgree. Both paths use identical arguments.
        boolean permissionPassed = isPermissionPassed(new OnCustomPermissionListener() {
            @Override
            public void onCustomAgree() {
                mPrepareNetDataHelperBuilder.sendNetRequestWithErrorListener(AddBankCardPrepareActivity.this.paramBundle, 0,
                        AddBankCardPrepareActivity.this.mPrepareCashier, AddBankCardPrepareActivity.this.errorListener, CashierResponseInfoBean.class);
            }
        });
        if (permissionPassed) {
            mPrepareNetDataHelperBuilder.sendNetRequestWithErrorListener(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
        }
    }

    @Override
    public void onReqPermissionPassed(boolean isFromAgreePermissionView) {
        // Coming from the agree-permission view sends the request directly. Any other caller runs
        // sendNetReq again, so the permission check is repeated.
        if (isFromAgreePermissionView) {
            mPrepareNetDataHelperBuilder.sendNetRequestWithErrorListener(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
        }else {
            sendNetReq();
        }

    }

    @Override
    protected void sendCurrentNetReq() {
        // The base class's resend hook goes through the same permission-gated path as the first
        // request.
        sendNetReq();
    }

    private class PrepareCashier implements ResponseCallback<NetResponse> {

        @Override
        public void onUpdate(NetResponse response) {
            // Responses that arrive after the activity becomes invalid are dropped without any
            // exit or navigation.
            if (!ActivityStateUtil.isActivityInvalid(AddBankCardPrepareActivity.this)) {
                onUpdateAction(response);
            }
        }
    }
}
