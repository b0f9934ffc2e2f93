package com.mivaro.mobile.paysdk.pay.cashierpay;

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
import com.mivaro.mobile.paysdk.pay.cashierpay.model.loanpay.CashierLoanResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkLoanNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.loanPay.LoanPayFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.PaySdkPrepareErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.config.PayConfig;

/**
 * 易贷支付前置页：取易贷收银台信息后显示易贷支付页
 */
public class LoanPayPrepareActivity extends PaySdkPrepareActivity {

    private SdkLoanNetHelper<CashierLoanResponseInfoBean> mLoanNetHelper;
    private final String showUrl = PayConfig.getInstance().sdkServiceUrl + "personalLoan/showCashierByMerIds.do";

    @Override
    public void initData() {
        mLoanNetHelper = new SdkLoanNetHelper<>();
        sendCurrentNetReq();
    }

    @Override
    protected void sendCurrentNetReq() {
        if (isPermissionPassed(new OnCustomPermissionListener() {
            @Override
            public void onCustomAgree() {
                send();
            }
        })) {
            send();
        }
    }

    private void send() {
        mLoanNetHelper.sendNetRequestWithErrorListener(paramBundle, 0, new ResponseCallback<NetResponse>() {
            @Override
            public void onUpdate(NetResponse response) {
                if (!ActivityStateUtil.isActivityInvalid(LoanPayPrepareActivity.this)) {
                    onPrepared(response);
                }
            }
        }, errorListener, CashierLoanResponseInfoBean.class);
    }

    private void onPrepared(NetResponse response) {
        if (response == null) {
            SNPay.getInstance().setPayErrorMsg("系统繁忙，请稍后再试");
            SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
        } else if ("0000".equals(response.getResponseCode())) {
            CashierLoanResponseInfoBean bean = (CashierLoanResponseInfoBean) response.getData();
            if (bean.getOrderInfo() != null) {
                SNPay.getInstance().setPayOrderId(bean.getOrderInfo().getPayOrderId());
            }
            LoanPayFragment fragment = new LoanPayFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("cashierBean", bean);
            fragment.setArguments(bundle);
            addFragment(fragment, LoanPayFragment.class.getSimpleName(), true);
        } else {
            new PaySdkPrepareErrorHandler(this).handlePrepareError(response);
        }
    }

    @Override
    public void onReqPermissionPassed(boolean isDenied) {
        if (isDenied) {
            send();
        } else {
            sendCurrentNetReq();
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        if (mLoanNetHelper != null) {
            mLoanNetHelper.cancelPendingRequests();
        }
        super.onDestroy();
    }

    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (volleyError instanceof NeedLogonError) {
                SDKUtils.exitSDK(SNPay.SDKResult.NEEDLOGON);
                return;
            }
            if (volleyError instanceof ServerError || volleyError instanceof AuthFailureError || volleyError instanceof TimeoutError) {
                FunctionUtils.uploadSysNetErr(showUrl, volleyError);
            }
            SNPay.getInstance().setPayErrorMsg(NetErrorHelper.getErrorMessage(volleyError));
            SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
        }
    };
}
