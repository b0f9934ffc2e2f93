/*
 * Loads the cashier data for this payment and then hands it to the next screen. initData records
 * the module start, creates the net helper and the response callback, and then calls sendNetReq.
 * sendNetReq sends the request either at once or after a permission step. A response reaches
 * onUpdateAction through PrepareCashier. On success it stores the bean and opens either the SMS
 * check activity or the entry activity, passing the bean as "cashierBean". Network failures go to
 * errorListener instead, which records statistics and exits the SDK. startTime and showUrl are set
 * on every send so that both callbacks can use them.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.content.Intent;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityStateUtil;
import com.mivaro.mobile.paysdk.kernel.utils.PayPwdResetHelper;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticsUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NeedLogonError;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkPenghuaCashierNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.PenghuaPayEnteryActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.PaySdkPrepareErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;

public class PenghuaCashierPrepareActivity extends PaySdkPrepareActivity{

    /**
     * Set only when the response code is "0000"; pwdTransaction reads it, so it must be set before
     * that call.
     */
    CashierResponseInfoBean cashierResponse;
    private SdkPenghuaCashierNetHelper<CashierResponseInfoBean> mPrepareNetDataHelperBuilder;
    private ResponseCallback<NetResponse> mPrepareCashier;
    private String moduleName;
    /**
     * Reset just before each send, so the time cost logged in onUpdateAction covers one request
     * round trip.
     */
    private long startTime = 0;
    /**
     * Holds the value the send call returns, so the error listener can attach it to network-error
     * statistics.
     */
    private String showUrl;
    /**
     * Logs the HTTP status with the message when a network response exists, then picks the exit
     * result. NeedLogonError exits with NEEDLOGON and sets no message. Every other error, whether
     * a server, auth or timeout error or anything else, sets a message from NetErrorHelper and
     * exits with FAILURE.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (error.networkResponse != null) {
                StatisticsUtil.onNetError(moduleName, showUrl, error.getClass().getSimpleName(), error.networkResponse.statusCode + " $ " + error.getMessage());
            } else {
                StatisticsUtil.onNetError(moduleName, showUrl, error.getClass().getSimpleName(), " $ " + error.getMessage());
            }
            if (error instanceof ServerError || error instanceof AuthFailureError || error instanceof TimeoutError) {
                SNPay.getInstance().setPayErrorMsg(NetErrorHelper.getErrorMessage(error));
                SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
            } else {
                if (error instanceof NeedLogonError) {
                    SDKUtils.exitSDK(SNPay.SDKResult.NEEDLOGON);
                } else {
                    SNPay.getInstance().setPayErrorMsg(NetErrorHelper.getErrorMessage(error));
                    SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
                }
            }
        }
    };

    /**
     * The helper and the callback must be created before sendNetReq, because every send path
     * passes them to the request.
     */
    @Override
    public void initData() {
        moduleName="渲染示例收银台";
        StatisticsUtil.onModuleStart(moduleName);
        mPrepareNetDataHelperBuilder = new SdkPenghuaCashierNetHelper<>();
        mPrepareCashier = new PrepareCashier();
        sendNetReq();
    }

    private void onUpdateAction(NetResponse returnValue) {
        // A null response ends the SDK with ERROR and a fixed busy message, and no time cost is
        // recorded.
        if (returnValue == null) {
            SNPay.getInstance().setPayErrorMsg("系统繁忙，请稍后再试");
            SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
        } else {
            // The time cost is logged for any non-null response, including codes that are not
            // "0000".
            final long timeSub = System.currentTimeMillis() - startTime;
            StatisticsUtil.onModuleTimeCost(moduleName, timeSub);
            if ("0000".equals(returnValue.getResponseCode())) {
                cashierResponse = (CashierResponseInfoBean) returnValue.getResponseData();
                // When checkChangePwdInfo returns true, this method neither records the reset flag
                // nor routes to a screen.
                if (!checkChangePwdInfo(cashierResponse)) {
                    PayPwdResetHelper.setShowResetPayPwd(cashierResponse.isShowResetPayPwd());
                    pwdTransaction();
                }
            } else {
                // Any code other than "0000" is passed as a whole response to
                // PaySdkPrepareErrorHandler.
                PaySdkPrepareErrorHandler prepareError = new PaySdkPrepareErrorHandler(this);
                prepareError.handlePrepareError(returnValue);
            }


        }

    }

    /**
     * Both branches put the bean under "cashierBean" and finish this activity, so back navigation
     * does not return here. A null security object counts as no SMS needed.
     */
    void pwdTransaction() {
        Intent intent;
        if (cashierResponse.getSecurity() != null && cashierResponse.getSecurity().isNeedSms()) {
            intent = new Intent(this, PenghuaPaySmsCheckActivity.class);
            intent.putExtra("cashierBean", cashierResponse);
            startActivity(intent);
            finish();
        } else {
            intent = new Intent(this, PenghuaPayEnteryActivity.class);
            intent.putExtra("cashierBean", cashierResponse);
            startActivity(intent);
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        // Cancels pending requests so that no callback arrives after the activity is gone.
        if (mPrepareNetDataHelperBuilder != null) {
            mPrepareNetDataHelperBuilder.cancelPendingRequests();
        }
        super.onDestroy();
    }

    /**
     * Does not call super, so the activity is not finished here; pending requests are cancelled
     * and the SDK exits with ABORT.
     */
    @Override
    public void onBackPressed() {
        if (mPrepareNetDataHelperBuilder != null) {
            mPrepareNetDataHelperBuilder.cancelPendingRequests();
        }
        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);

    }

    /**
     * When isPermissionPassed returns true the request goes out at once. Otherwise the listener's
     * onCustomAgree sends the same request with the same bookkeeping if it is called later.
     */
    private void sendNetReq() {

        if (isPermissionPassed(new OnCustomPermissionListener() {

            @Override
            public void onCustomAgree() {
                startTime = System.currentTimeMillis();
                showUrl = mPrepareNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle,
                        0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
            }
        })) {
            startTime = System.currentTimeMillis();
            showUrl = mPrepareNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle,
                    0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
        }
    }

    private class PrepareCashier implements ResponseCallback<NetResponse> {

        @Override
        public void onUpdate(NetResponse o) {
            // Responses that arrive after the activity becomes invalid are dropped, so no screen
            // is started from a dead activity.
            if (!ActivityStateUtil.isActivityInvalid(PenghuaCashierPrepareActivity.this)) {
                onUpdateAction(o);
            }
        }
    }

    @Override
    public void onReqPermissionPassed(boolean status) {
        // A true status sends directly; false goes back through sendNetReq, which runs the
        // permission check again.
        if (status) {
            startTime = System.currentTimeMillis();
            showUrl = mPrepareNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle,
                    0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
        } else {
            sendNetReq();
        }
    }

    @Override
    protected void sendCurrentNetReq() {
        sendNetReq();
    }

}
