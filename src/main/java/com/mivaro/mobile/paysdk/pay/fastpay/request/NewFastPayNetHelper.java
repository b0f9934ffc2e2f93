/*
 * Sends the newer quick-pay requests. sendNetRequest maps request types 1038 to 1043 to six
 * private builders, and both entry points that take an error listener do nothing (the SN variant
 * returns null). Each builder writes a JSON object by hand from Bundle values, adding platformInfo
 * from the inherited platFormInfoMap in three of them. It encrypts that object with
 * AesCrypto.localEncrypt into a "data" form field without URL encoding, then queues a
 * CashierBeanRequest that posts to a path under PayConfig's URL, read at call time. Four builders
 * report back through getRequestObserver and createErrorListener; noUpgrade and noOpen take no
 * callback and pass null listeners, so their callers get no result back.
 */
package com.mivaro.mobile.paysdk.pay.fastpay.request;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.utils.JsonParamBuilder;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NeedLogonError;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.RequestQueueManager;
import com.mivaro.mobile.paysdk.kernel.utils.DeviceSupportUtil;
import com.mivaro.mobile.paysdk.kernel.utils.AesCrypto;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.common.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.pay.config.PayConfig;

import java.util.HashMap;
import java.util.Map;

public class NewFastPayNetHelper<T> extends SdkNetDataHelperBuilder<T> {

    @Override
    public void sendNetRequest(Bundle param, int networkType, ResponseCallback<NetResponse> callBack, Class<T> tClass) {
        // Unknown types reach the empty default and send nothing. Types 1042 and 1043 ignore
        // callBack and tClass.
        switch (networkType) {
            case 1038:
                updateSingleClickPay(param, callBack, tClass);
                break;

            case 1040:
                validatePwdAndPay(param, callBack, tClass);
                break;

            case 1041:
                validateSmsAndPay(param, callBack, tClass);
                break;

            case 1042:
                noUpgrade(param);
                break;

            case 1043:
                noOpen(param);
                break;

            case 1039:
                sendMsg(param, callBack, tClass);
                break;
            default:

                break;
        }

    }

    /**
     * Left empty: calls through this entry point send no request and never invoke the callback or
     * the listener.
     */
    @Override
    public void sendNetRequestWithErrorListener(Bundle param, int networkType, ResponseCallback<NetResponse> callBack, Response.ErrorListener errorListener, Class<T> tClass) {

    }

    /**
     * Sends nothing and returns null, so a caller must not rely on getting a URL back from this
     * helper.
     */
    @Override
    public String sendNetRequestWithErrorListenerBySn(Bundle param, int networkType, ResponseCallback<NetResponse> callBack, Response.ErrorListener errorListener, Class<T> tClass) {
        return null;
    }
    /**
     * 快捷支付【重新获取待升级支付】
     *
     * @param bundle
     * @param callBack
     * @param tClass
     */
    private void updateSingleClickPay(Bundle bundle, ResponseCallback<NetResponse> callBack, Class<T> tClass) {
        String url = PayConfig.getInstance().URL;
        StringBuilder sb = new StringBuilder();
        sb.append("{");// {
        // The bodies built by updateSingleClickPay, noUpgrade and noOpen are identical
        // (payOrderId, platformType and platformInfo, with no clientKey); only the endpoint
        // differs. platformInfo is the last field, so it gets no trailing comma.
        sb.append(JsonParamBuilder.valueField(bundle.getString("payOrderId"), "payOrderId")).append(",");
        sb.append(JsonParamBuilder.valueField("02", "platformType")).append(",");
        sb.append(JsonParamBuilder.mapField(platFormInfoMap(bundle), "platformInfo"));
        sb.append("}");// }

        LogUtil.debug("devtag1", "request param:" + sb.toString());

        String body = sb.toString();
        String encryptedResult = null;
        CashierBeanRequest request = null;
        Map<String, String> params = new HashMap<>();

        try {
            encryptedResult = AesCrypto.localEncrypt(body);
            params.put("data", encryptedResult);
            // Unlike the endpoints in FastPayNetHelper, this endpoint has no trailing "?".
            request = new CashierBeanRequest(Request.Method.POST, url + "singleClickPay/updateSingleClickPay.do", params, getRequestObserver(callBack, tClass), createErrorListener(callBack));
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }
        RequestQueueManager.getInstance().addToRequestQueue(request, this);
    }

    /**
     * 快捷支付【稍后升级】
     *
     * @param bundle
     */
    private void noUpgrade(Bundle bundle) {
        String url = PayConfig.getInstance().URL;
        StringBuilder sb = new StringBuilder();
        sb.append("{");// {
        sb.append(JsonParamBuilder.valueField(bundle.getString("payOrderId"), "payOrderId")).append(",");
        sb.append(JsonParamBuilder.valueField("02", "platformType")).append(",");
        sb.append(JsonParamBuilder.mapField(platFormInfoMap(bundle), "platformInfo"));
        sb.append("}");// }

        LogUtil.debug("devtag1", "request param:" + sb.toString());

        String body = sb.toString();
        String encryptedResult = null;
        CashierBeanRequest request = null;
        Map<String, String> params = new HashMap<>();

        try {
            encryptedResult = AesCrypto.localEncrypt(body);
            params.put("data", encryptedResult);
            // Both the success and the error listener are null, so neither the response nor any
            // failure is observed here.
            request = new CashierBeanRequest(Request.Method.POST, url + "singleClickPay/noUpgrade.do", params, null, null);
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }
        RequestQueueManager.getInstance().addToRequestQueue(request, this);
    }
    /**
     * 快捷支付【稍后开通】
     *
     * @param bundle
     */
    private void noOpen(Bundle bundle) {
        String url = PayConfig.getInstance().URL;
        StringBuilder sb = new StringBuilder();
        sb.append("{");// {
        sb.append(JsonParamBuilder.valueField(bundle.getString("payOrderId"), "payOrderId")).append(",");
        sb.append(JsonParamBuilder.valueField("02", "platformType")).append(",");
        sb.append(JsonParamBuilder.mapField(platFormInfoMap(bundle), "platformInfo"));
        sb.append("}");// }

        LogUtil.debug("devtag1", "request param:" + sb.toString());

        String body = sb.toString();
        String encryptedResult = null;
        CashierBeanRequest request = null;
        Map<String, String> params = new HashMap<>();

        try {
            encryptedResult = AesCrypto.localEncrypt(body);
            params.put("data", encryptedResult);
            // Built the same way as noUpgrade, posting to noOpen.do with null listeners.
            request = new CashierBeanRequest(Request.Method.POST, url + "singleClickPay/noOpen.do", params, null, null);
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }
        RequestQueueManager.getInstance().addToRequestQueue(request, this);
    }

    /**
     * 发送短信
     *
     * @param bundle
     * @param callBack
     * @param tClass
     */
    private void sendMsg(Bundle bundle, ResponseCallback<NetResponse> callBack, Class<T> tClass) {
        String url = PayConfig.getInstance().URL;
        StringBuilder sb = new StringBuilder();
        sb.append("{");// {
        // The body carries only payOrderId and cyclePayModeKey: no platform, device or risk data.
        sb.append(JsonParamBuilder.valueField(bundle.getString("payOrderId"), "payOrderId")).append(",");
        sb.append(JsonParamBuilder.valueField(bundle.getString("cyclePayModeKey"), "cyclePayModeKey"));
        sb.append("}");// }

        LogUtil.debug("devtag1", "request param:" + sb.toString());

        String body = sb.toString();
        String encryptedResult = null;
        CashierBeanRequest request = null;
        Map<String, String> params = new HashMap<>();

        try {
            encryptedResult = AesCrypto.localEncrypt(body);
            params.put("data", encryptedResult);
            request = new CashierBeanRequest(Request.Method.POST, url + "singleClickPay/sendMsg.do", params, getRequestObserver(callBack, tClass), createErrorListener(callBack));
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }
        RequestQueueManager.getInstance().addToRequestQueue(request, this);
    }

    /**
     * 验证密码并支付
     *
     * @param bundle
     * @param callBack
     * @param tClass
     */
    private void validatePwdAndPay(Bundle bundle, ResponseCallback<NetResponse> callBack, Class<T> tClass) {
        String url = PayConfig.getInstance().URL;
        StringBuilder sb = new StringBuilder();
        sb.append("{");// {
        // payOrderId is written first without a trailing comma, and every field after it puts its
        // own comma in front. This keeps the JSON valid whichever optional fields are present.
        sb.append(JsonParamBuilder.valueField(bundle.getString("payOrderId"), "payOrderId"));
        // simplePass and payPwd are each sent only when the Bundle has a non-null value for them,
        // so a request may carry one, both or neither.
        if (bundle.getString("simplePass") != null) {
            //短密
            sb.append(",").append(JsonParamBuilder.valueField(bundle.getString("simplePass"), "simplePass"));
        }
        if (bundle.getString("payPwd") != null) {
            //支付密码
            sb.append(",").append(JsonParamBuilder.valueField(bundle.getString("payPwd"), "payPwd"));
        }
        // Sending the algorithm depends on simplePass being "1", not on pwdType as in
        // FastPayNetHelper. When simplePass is absent, equals against null is false and the
        // algorithm is left out.
        if (!TextUtils.isEmpty(DeviceSupportUtil.encryptAlgorithm) && "1".equals(bundle.getString("simplePass"))) {
            sb.append(",").append(JsonParamBuilder.valueField(DeviceSupportUtil.encryptAlgorithm, "encryptAlgorithm"));
        }
        // The security keyboard support code is always sent, whichever password fields are
        // present.
        sb.append(",").append(JsonParamBuilder.valueField(DeviceSupportUtil.getDeviceSupportCode(), "supportSecurityKeyboard"));
        // When a cached message exists, it is copied into the Bundle under ifaaMessage and
        // needUpdateAuthData is set to true. The copy happens before executeIfaaPayParam receives
        // the same Bundle, so the key is already there when that call runs.
        if (!TextUtils.isEmpty(PayKernelApplication.getIffaPayCacheMsg())) {
            bundle.putString("ifaaMessage", PayKernelApplication.getIffaPayCacheMsg());
            sb.append(",").append(JsonParamBuilder.valueField(true, "needUpdateAuthData"));
        }
        // Runs before the closing brace, so anything it appends to sb ends up inside the JSON
        // object.
        executeIfaaPayParam(bundle, sb);
        sb.append("}");// }

        LogUtil.debug("devtag1", "request param built");
        String body = sb.toString();
        String encryptedResult = null;
        CashierBeanRequest request = null;
        Map<String, String> params = new HashMap<>();

        try {
            encryptedResult = AesCrypto.localEncrypt(body);
            params.put("data", encryptedResult);
            request = new CashierBeanRequest(Request.Method.POST, url + "singleClickPay/validatePwdAndPay.do", params, getRequestObserver(callBack, tClass), createErrorListener(callBack));
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }
        RequestQueueManager.getInstance().addToRequestQueue(request, this);
    }

    /**
     * 验证短信并支付
     *
     * @param bundle
     * @param callBack
     * @param tClass
     */
    private void validateSmsAndPay(Bundle bundle, ResponseCallback<NetResponse> callBack, Class<T> tClass) {
        String url = PayConfig.getInstance().URL;
        StringBuilder sb = new StringBuilder();
        sb.append("{");// {
        // The signing fields sit at the top level and cyclePayModeKey comes last, without a
        // trailing comma; the smsInfo object that follows brings its own leading comma.
        sb.append(JsonParamBuilder.valueField(bundle.getString("payOrderId"), "payOrderId")).append(",");
        sb.append(JsonParamBuilder.valueField(bundle.getString("uuidStr"), "uuidStr")).append(",");
        sb.append(JsonParamBuilder.valueField(bundle.getString("signature"), "signature")).append(",");
        sb.append(JsonParamBuilder.valueField(bundle.getString("signTime"), "signTime")).append(",");
        sb.append(JsonParamBuilder.valueField(bundle.getString("cyclePayModeKey"), "cyclePayModeKey"));
        // The map is called authInfo here but is written under the smsInfo key and holds only
        // smsCode.
        Map<String, Object> authInfo = new HashMap<>();
        authInfo.put("smsCode", bundle.getString("smsCode"));
        sb.append(",").append(JsonParamBuilder.mapField(authInfo, "smsInfo"));
        sb.append("}");// }
        LogUtil.debug("devtag1", "request param built");

        String body = sb.toString();
        String encryptedResult = null;
        CashierBeanRequest request = null;
        Map<String, String> params = new HashMap<>();

        try {
            encryptedResult = AesCrypto.localEncrypt(body);
            params.put("data", encryptedResult);
            request = new CashierBeanRequest(Request.Method.POST, url + "singleClickPay/validateSmsAndPay.do", params, getRequestObserver(callBack, tClass), createErrorListener(callBack));
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }
        RequestQueueManager.getInstance().addToRequestQueue(request, this);
    }

    /**
     * Behaves like FastPayNetHelper's listener: a NeedLogonError is only logged, with a literal
     * tag. Any other error shows a toast and, when callBack is non-null, is delivered as a
     * NetResponse that carries the error.
     */
    private Response.ErrorListener createErrorListener(final ResponseCallback<NetResponse> callBack) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.info("mErrorListener");
                if (error instanceof NeedLogonError) {
                    LogUtil.info("NewFastPayNetHelper", "NeedLogonError:" + error.getMessage());
                } else {
                    ToastUtil.showMessage(NetErrorHelper.getErrorMessage(error));
                }
                if (callBack != null && !(error instanceof NeedLogonError)) {
                    NetResponse netResponse = new NetResponse();
                    netResponse.setError(error);
                    callBack.onUpdate(netResponse);
                }
            }
        };
    }

}
