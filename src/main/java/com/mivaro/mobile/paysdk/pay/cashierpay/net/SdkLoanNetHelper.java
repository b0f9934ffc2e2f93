/*
 * Builds and sends the personal-loan cashier requests: payment submit, SMS-code validation, SMS
 * sending and the cashier display query. The first three hand-assemble a JSON string from Bundle
 * keys, pass it through AesCrypto.localEncrypt into one "data" form field, and post it as a
 * CashierBeanRequest on the shared queue. The inherited getRequestObserver parses each reply into
 * the caller's class. sendNetRequest picks among these three by an integer type code, while the
 * display query uses sendNetRequestWithErrorListener with a caller-supplied error listener. Of the
 * two built-in error listeners, only the one used for the payment submit notifies the callback.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.net;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.cert.SnScapController;
import com.mivaro.mobile.paysdk.kernel.utils.DeviceSupportUtil;
import com.mivaro.mobile.paysdk.kernel.utils.AesCrypto;
import com.mivaro.mobile.paysdk.kernel.utils.FormParamEncoder;
import com.mivaro.mobile.paysdk.kernel.utils.JsonParamBuilder;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NeedLogonError;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.RequestQueueManager;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.common.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.config.PayConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 易贷收银台网络请求处理
 */
public class SdkLoanNetHelper<T> extends SdkNetDataHelperBuilder<T> {

    /**
     * Captured once at class load. The display query below reads PayConfig on every call instead.
     */
    private static final String sdkServiceUrl = PayConfig.getInstance().sdkServiceUrl;
    public static final String TAG = "SdkLoanNetHelper";

    @Override
    public void sendNetRequest(Bundle bundle, int type, ResponseCallback<NetResponse> responseCallbackListener, Class<T> classType) {
        switch (type) {
            case 1023:
                paymentNetRequest(bundle, responseCallbackListener, classType);
                break;

            case 1024:
                smsPaymentNetRequest(bundle, responseCallbackListener, classType);
                break;

            case 1025:
                smsSendNetRequest(bundle, responseCallbackListener, classType);
                break;

            default:
                break;
        }

    }

    /**
     * Posts to personalLoan/submit.do. payModeKey opens the object, so every later field starts
     * with a comma. simplePass, payPwd, payOrderId and merchantOrderIds are added only when their
     * Bundle keys are non-null.
     */
    private void paymentNetRequest(Bundle bundle, ResponseCallback<NetResponse> responseCallbackListener, Class<T> classType) {
        StringBuilder sb = new StringBuilder();

        sb.append("{").append(JsonParamBuilder.build(bundle.getString("payModeKey"), "payModeKey"));
        if (bundle.getString("simplePass") != null) {
            sb.append(",").append(JsonParamBuilder.build(bundle.getString("simplePass"), "simplePass"));
        }
        if (bundle.getString("payPwd") != null) {
            sb.append(",").append(JsonParamBuilder.build(bundle.getString("payPwd"), "payPwd"));
        }

        // Added only when DeviceSupportUtil holds an algorithm and simplePass is exactly "1". A
        // simplePass of "0", or none at all, leaves it out.
        if (!TextUtils.isEmpty(DeviceSupportUtil.encryptAlgorithm) && "1".equals(bundle.getString("simplePass")))
            sb.append(",").append(JsonParamBuilder.build(DeviceSupportUtil.encryptAlgorithm, "encryptAlgorithm"));
        // The cast boxes the boolean, so overload resolution selects a build that takes an Object.
        sb.append(",").append(JsonParamBuilder.build((Object) DeviceSupportUtil.isSecurityKeyboardSupported(), "supportSecurityKeyboard"));

        //IFAA认证标识
        if (!TextUtils.isEmpty(PayKernelApplication.getIffaPayCacheMsg())) {
            // Putting the cached message into the caller's Bundle is what makes
            // executeIfaaPayParam emit the IFAA fields. This step must therefore come before that
            // call, and the key stays in the Bundle afterwards.
            bundle.putString("ifaaMessage", PayKernelApplication.getIffaPayCacheMsg());
            sb.append(",").append(JsonParamBuilder.build(true, "needUpdateAuthData"));
        }
        // Also fires when the caller already put "ifaaMessage" in the Bundle, even if there is no
        // cached message.
        executeIfaaPayParam(bundle, sb);

        if (bundle.getString("payOrderId") != null) {
            sb.append(",").append(JsonParamBuilder.build(bundle.getString("payOrderId"), "payOrderId"));
        }
        if (bundle.getStringArray("merchantOrderIds") != null) {
            sb.append(",").append(JsonParamBuilder.build(bundle.getStringArray("merchantOrderIds"), "merchantOrderIds"));
        }

        // needCert is always sent, defaulting to false, and comes from the "needCert" key. The
        // certSign block below depends on the separate "isNeedCert" key.
        sb.append(",").append(JsonParamBuilder.build(bundle.getBoolean("needCert", false), "needCert"));
        //附加数字证书签名
        if (bundle.getBoolean("isNeedCert", false)) {
            Map<String, Object> certMap = new HashMap<>();
            certMap.put("sn", bundle.getString("sn"));
            certMap.put("signData", bundle.getString("signData"));
            certMap.put("signValue", bundle.getString("signValue"));
            // algSign is included only when SnScapController's provider check returns true;
            // otherwise the field is left out.
            if (SnScapController.getInstance().isHuaweiProvider()) {
                certMap.put("algSign", "SHA256withRSA");
            }
            sb.append(",").append(JsonParamBuilder.build(certMap, "certSign"));
        }

        sb.append("}");

        // Only the length is logged, so the payPwd and simplePass values do not reach the log.
        LogUtil.info("jone", "payment request param length:" + sb.length());
        CashierBeanRequest request = null;
        String data = sb.toString();
        Map<String, String> map = new HashMap<>();
        try {
            map.put("data", AesCrypto.localEncrypt(data));
            // handlerPayErrorListener is used here; it is the only built-in listener that passes
            // failures to the callback.
            request = new CashierBeanRequest(Request.Method.POST, sdkServiceUrl + "personalLoan/submit.do?", map
                    , getRequestObserver(responseCallbackListener, classType), handlerPayErrorListener(responseCallbackListener));

        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }

        RequestQueueManager.getInstance().addToRequestQueue(request, this);
    }

    /**
     * Posts the SMS-code confirmation to personalLoan/validateSmsSubmit.do. payOrderId,
     * payModeKey, uuidStr, signature and signTime are always written, even when null. The code
     * travels nested as smsInfo {smsType, smsCode}, and the needCert and certSign rules are the
     * same as in paymentNetRequest.
     */
    private void smsPaymentNetRequest(Bundle bundle, ResponseCallback<NetResponse> responseCallbackListener, Class<T> classType) {
        StringBuilder sb = new StringBuilder();

        sb.append("{").append(JsonParamBuilder.build(bundle.getString("payOrderId"), "payOrderId")).append(",")
                .append(JsonParamBuilder.build(bundle.getString("payModeKey"), "payModeKey")).append(",")
                .append(JsonParamBuilder.build(bundle.getString("uuidStr"), "uuidStr")).append(",")
                .append(JsonParamBuilder.build(bundle.getString("signature"), "signature")).append(",")
                .append(JsonParamBuilder.build(bundle.getString("signTime"), "signTime"));

        Map<String, Object> smsInfoMap = new HashMap<>();
        smsInfoMap.put("smsType", bundle.getString("smsType"));
        smsInfoMap.put("smsCode", bundle.getString("smsCode"));
        sb.append(",").append(JsonParamBuilder.build(smsInfoMap, "smsInfo"));

        sb.append(",").append(JsonParamBuilder.build(bundle.getBoolean("needCert", false), "needCert"));

        //附加数字证书签名
        if (bundle.getBoolean("isNeedCert", false)) {
            Map<String, Object> certMap = new HashMap<>();
            certMap.put("sn", bundle.getString("sn"));
            certMap.put("signData", bundle.getString("signData"));
            certMap.put("signValue", bundle.getString("signValue"));
            if (SnScapController.getInstance().isHuaweiProvider()) {
                certMap.put("algSign", "SHA256withRSA");
            }
            sb.append(",").append(JsonParamBuilder.build(certMap, "certSign"));
        }
        sb.append("}");

        LogUtil.info("jone", "sms payment request param length:" + sb.length());
        CashierBeanRequest request = null;
        Map<String, String> map = new HashMap<>();
        try {
            map.put("data", AesCrypto.localEncrypt(sb.toString()));
            request = new CashierBeanRequest(Request.Method.POST, sdkServiceUrl + "personalLoan/validateSmsSubmit.do?", map
                    , getRequestObserver(responseCallbackListener, classType), handlerErrorListener(responseCallbackListener));

        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }

        RequestQueueManager.getInstance().addToRequestQueue(request, this);
    }

    /**
     * Asks personalLoan/sendSms.do to send a code. The body holds exactly payOrderId, payModeKey
     * and smsType, with no leading-comma optional fields.
     */
    private void smsSendNetRequest(Bundle bundle, ResponseCallback<NetResponse> responseCallbackListener, Class<T> classType) {
        StringBuilder sb = new StringBuilder();

        sb.append("{").append(JsonParamBuilder.build(bundle.getString("payOrderId"), "payOrderId")).append(",")
                .append(JsonParamBuilder.build(bundle.getString("payModeKey"), "payModeKey")).append(",")
                .append(JsonParamBuilder.build(bundle.getString("smsType"), "smsType"));

        sb.append("}");

        // Unlike the payment requests, the whole plaintext body is logged here.
        LogUtil.info("jone", "sms send request param:" + sb.toString());
        CashierBeanRequest request = null;
        Map<String, String> map = new HashMap<>();
        try {
            map.put("data", AesCrypto.localEncrypt(sb.toString()));
            request = new CashierBeanRequest(Request.Method.POST, sdkServiceUrl + "personalLoan/sendSms.do?", map
                    , getRequestObserver(responseCallbackListener, classType), handlerErrorListener(responseCallbackListener));

        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }

        RequestQueueManager.getInstance().addToRequestQueue(request, this);
    }

    /**
     * 该错误只在点击支付后使用
     */
    private Response.ErrorListener handlerPayErrorListener(final ResponseCallback<NetResponse> callbackListener) {
        // Dismisses the shared progress view first, whatever the error. A NeedLogonError is only
        // logged: no toast appears and the callback is not called. Any other error shows
        // NetErrorHelper's message as a toast and then calls onUpdate(null).
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.debug("mErrorListener");
                ProgressView.getInstance().dismissProgress();
                if (error instanceof NeedLogonError) {
                    LogUtil.debug(TAG, "NeedLogonError:" + error.getMessage());
                } else {
                    ToastUtil.showMessage(NetErrorHelper.getErrorMessage(error));
                }
                if (callbackListener != null && !(error instanceof NeedLogonError)) {
                    callbackListener.onUpdate(null);
                }
            }
        };
        return mErrorListener;
    }

    /**
     * Handles the progress view and toast the same way as handlerPayErrorListener, but never
     * notifies the callback for any error type.
     */
    private Response.ErrorListener handlerErrorListener(final ResponseCallback<NetResponse> callbackListener) {
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.debug("mErrorListener");
                ProgressView.getInstance().dismissProgress();
                if (error instanceof NeedLogonError) {
                    LogUtil.debug(TAG, "NeedLogonError:" + error.getMessage());
                } else {
                    ToastUtil.showMessage(NetErrorHelper.getErrorMessage(error));
                }
            }
        };
        return mErrorListener;
    }

    /**
     * Ignores type and posts to personalLoan/showCashierByMerIds.do. authInfo is an object
     * {orderInfo: ...}, and the full device and risk maps are used rather than the NoImei ones. A
     * new clientKey comes from getRandomPass, the body is packed by FormParamEncoder instead of
     * localEncrypt, and errors go to the caller's errorListener.
     */
    @Override
    public void sendNetRequestWithErrorListener(Bundle bundle, int type, ResponseCallback<NetResponse> responseCallbackListener, Response.ErrorListener errorListener, Class<T> classType) {
        String requestUrl = PayConfig.getInstance().sdkServiceUrl;

        StringBuilder sb = new StringBuilder();
        Map<String, Object> bizContentMap = new HashMap<>();

        sb.append("{");

        requestUrl = requestUrl + "personalLoan/showCashierByMerIds.do?";
        bizContentMap.put("orderInfo", bundle.getString("orderInfo"));
        sb.append(JsonParamBuilder.build(bizContentMap, "authInfo")).append(",");
        sb.append(JsonParamBuilder.build(deviceInfoMap(), "deviceInfo")).append(",")
                .append(JsonParamBuilder.build(riskCtlInfoMap(), "riskCtlInfo")).append(",")
                .append(JsonParamBuilder.build("02", "platformType")).append(",")
                .append(JsonParamBuilder.build(platFormInfoMap(bundle), "platformInfo")).append(",")
                .append(JsonParamBuilder.build(AesCrypto.getRandomPass(), "clientKey"));

        sb.append("}");
        LogUtil.info("jone1", "channel request param length:" + sb.length());
        String data = sb.toString();
        CashierBeanRequest request = null;
        HashMap<String, String> map = new HashMap<>();
        try {
            // encode packs the JSON, and putEncoded writes the resulting form fields into map.
            FormParamEncoder.putEncoded(map, FormParamEncoder.encode(data));
            request = new CashierBeanRequest(Request.Method.POST, requestUrl, map
                    , getRequestObserver(responseCallbackListener, classType), errorListener);
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }
        LogUtil.info("jone1", "channel request param url: " + requestUrl);
        RequestQueueManager.getInstance().addToRequestQueue(request, this);
    }

    /**
     * Sends nothing and returns null for any input.
     */
    @Override
    public String sendNetRequestWithErrorListenerBySn(Bundle bundle, int type, ResponseCallback<NetResponse> responseCallbackListener, Response.ErrorListener errorListener, Class<T> classType) {
        return null;
    }
}
