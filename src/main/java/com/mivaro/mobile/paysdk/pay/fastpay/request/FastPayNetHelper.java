/*
 * Builds and sends the one-click quick-pay requests. sendNetRequest maps a numeric request type to
 * one of five private builders, and sendNetRequestWithErrorListenerBySn builds a cashier display
 * request that uses an error listener supplied by the caller. Each builder assembles a JSON object
 * by hand from the Bundle and from the device, risk-control and platform maps inherited from
 * SdkNetDataHelperBuilder. It then encrypts or encodes that object into a form parameter map,
 * wraps it in a CashierBeanRequest posted to a path under PayConfig's URL, and adds it to the
 * shared RequestQueueManager queue with this helper as the tag. Responses reach the caller's
 * callback through getRequestObserver, and the private builders report failures through
 * createErrorListener.
 */
package com.mivaro.mobile.paysdk.pay.fastpay.request;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.JsonParamBuilder;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NeedLogonError;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.RequestQueueManager;
import com.mivaro.mobile.paysdk.kernel.utils.FormParamEncoder;
import com.mivaro.mobile.paysdk.kernel.utils.DeviceSupportUtil;
import com.mivaro.mobile.paysdk.kernel.utils.AesCrypto;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.common.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.pay.config.PayConfig;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class FastPayNetHelper<T> extends SdkNetDataHelperBuilder<T> {
    /**
     * Log tag used by createErrorListener when it logs a NeedLogonError.
     */
    public static final String TAG = FastPayNetHelper.class.getSimpleName();
    /**
     * Static final, so it is read once when the class is initialised. If PayConfig's URL changes
     * later, sendSms keeps the old base, while the other builders read PayConfig.getInstance().URL
     * at call time for their endpoint.
     */
    private static final String baseUrl = PayConfig.getInstance().URL;

    @Override
    public void sendNetRequest(Bundle param, int networkType, ResponseCallback<NetResponse> callBack, Class<T> tClass) {

        // Request types not listed here fall through the switch and send nothing. Types 1026 and
        // 1029 both post to openAndPay.do and differ only in the authInfo they carry.
        switch (networkType) {
            case 1027:
                querySingleClickPay(param, callBack, tClass);
                break;
            case 1030:
                sendSms(param, callBack, tClass);
                break;
            case 1036:
                openSingleClickPay(param, callBack, tClass);
                break;
            case 1026: // 密码开通支付
                payByPassword(param, callBack, tClass);
                break;
            case 1029: // 验证码开通支付
                payWithSmsCode(param, callBack, tClass);
                break;
        }
    }

    /**
     * Left empty: a call through this entry point sends no request and never invokes the callback
     * or the listener.
     */
    @Override
    public void sendNetRequestWithErrorListener(Bundle param, int networkType, ResponseCallback<NetResponse> callBack, Response.ErrorListener errorListener, Class<T> tClass) {

    }

    /**
     * Unlike the private builders, failures here go to the caller's errorListener instead of
     * createErrorListener. The returned value is the base URL, not the full endpoint that is
     * posted to.
     */
    @Override
    public String sendNetRequestWithErrorListenerBySn(Bundle param, int networkType, ResponseCallback<NetResponse> callBack, Response.ErrorListener errorListener, Class<T> tClass) {

        String url = baseUrl;
        StringBuilder sb = new StringBuilder();
        Map<String, Object> authInfo = new HashMap<>();


        sb.append("{");// {
        //各业务支付订单号集合
        // 收银台下单id
        if (param.containsKey("merchantOrderIds")) {
            // The order identity comes from the first key present: merchantOrderIds (a string
            // array), then payOrderId, then businessType. For example, a Bundle holding both
            // payOrderId and orderInfo sends only payOrderId.
            authInfo.put("merchantOrderIds", param.getStringArray("merchantOrderIds"));
        } else if (param.containsKey("payOrderId")) {
            authInfo.put("payOrderId", param.getString("payOrderId"));
        } else if (param.containsKey("businessType")) {
            // When businessType is present but is not "1", authInfo stays empty and no order
            // identity is sent.
            if ("1".equals(param.getString("businessType"))) {
                authInfo.put("orderInfo", param.getString("orderInfo"));
            }
        } else {
            // With none of the three keys present, orderInfo is used as given; if it is absent
            // too, Bundle.getString yields null.
            authInfo.put("orderInfo", param.getString("orderInfo"));
        }
        // Fields are joined with explicit commas and the last one, clientKey, has none. Any field
        // added must keep that pattern or the resulting JSON is malformed.
        sb.append(JsonParamBuilder.mapField(authInfo, "authInfo")).append(",");
        // This request and payByPassword use deviceInfoNoImeiMap; payWithSmsCode and
        // querySingleClickPay use deviceInfoMap.
        sb.append(JsonParamBuilder.mapField(deviceInfoNoImeiMap(), "deviceInfo")).append(",");
        sb.append(JsonParamBuilder.mapField(riskCtlInfoMap(), "riskCtlInfo")).append(",");
        sb.append(JsonParamBuilder.valueField("02", "platformType")).append(",");
        sb.append(JsonParamBuilder.mapField(platFormInfoMap(param), "platformInfo")).append(",");
        sb.append(JsonParamBuilder.valueField(AesCrypto.getRandomPass(), "clientKey"));
        sb.append("}");// }

        LogUtil.debug("devtag1", "channel request param built");

        String body = sb.toString();
        String encryptedResult;
        CashierBeanRequest request = null;

        HashMap<String, String> params = new HashMap<>();

        try {
            // FormParamEncoder both transforms the body and puts the result into params, so the
            // form key is chosen there. The other builders in this class put a "data" key
            // themselves.
            encryptedResult = FormParamEncoder.encode(body);
            FormParamEncoder.putEncoded(params, encryptedResult);
            // The endpoint string ends in "?", as do the other builders' endpoints in this class.
            request = new CashierBeanRequest(Request.Method.POST, PayConfig.getInstance().URL + "showNewCashier/sdkShowUnitCashier.do?", params, getRequestObserver(callBack, tClass), errorListener);
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }
        LogUtil.debug("devtag1", "channel request param url: " + url);
        RequestQueueManager.getInstance().addToRequestQueue(request, this);
        return url;
    }

    /**
     * 快捷支付【密码支付】
     *
     * @param bundle
     * @param callBack
     * @param tClass
     */
    private void payByPassword(Bundle bundle, ResponseCallback<NetResponse> callBack, Class<T> tClass) {
        String url = baseUrl;
        StringBuilder sb = new StringBuilder();
        Map<String, Object> authInfo = new HashMap<>();


        sb.append("{");// {
        // 快捷支付开通支付 openAndPay
        authInfo.put("supportSecurityKeyboard", DeviceSupportUtil.getDeviceSupportCode());
        authInfo.put("payPwd", bundle.getString("payPwd"));
        authInfo.put("pwdType", bundle.getString("pwdType"));
        //设置加密算法
        if (!TextUtils.isEmpty(DeviceSupportUtil.encryptAlgorithm) && "1".equals(bundle.getString("pwdType"))) {
            authInfo.put("encryptAlgorithm", DeviceSupportUtil.encryptAlgorithm);
        }

        // The serial number ties this payment to an earlier quick-pay step and comes straight from
        // the Bundle.
        authInfo.put("singleClickPaySerialNo", bundle.getString("singleClickPaySerialNo"));
        sb.append(JsonParamBuilder.mapField(authInfo, "authInfo")).append(",");
        sb.append(JsonParamBuilder.mapField(deviceInfoNoImeiMap(), "deviceInfo")).append(",");
        sb.append(JsonParamBuilder.mapField(riskCtlInfoMap(), "riskCtlInfo")).append(",");
        sb.append(JsonParamBuilder.valueField("02", "platformType")).append(",");
        sb.append(JsonParamBuilder.mapField(platFormInfoMap(bundle), "platformInfo")).append(",");
        sb.append(JsonParamBuilder.valueField(AesCrypto.getRandomPass(), "clientKey"));
        sb.append("}");// }

        LogUtil.debug("devtag1", "channel request param built");

        String body = sb.toString();
        String encryptedResult;
        CashierBeanRequest request = null;

        Map<String, String> params = new HashMap<>();

        try {
            // The encrypted body is URL-encoded as UTF-8 before it goes into the data field.
            // sendSms leaves out this second step.
            encryptedResult = URLEncoder.encode(AesCrypto.localEncrypt(body), "UTF-8");
            params.put("data", encryptedResult);
            // Posts to the same openAndPay.do endpoint as payWithSmsCode; the two requests differ
            // only in their authInfo and deviceInfo contents.
            request = new CashierBeanRequest(Request.Method.POST, PayConfig.getInstance().URL + "singleClickPay/openAndPay.do?", params, getRequestObserver(callBack, tClass), createErrorListener(callBack));
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }
        LogUtil.debug("devtag1", "channel request param url: " + url);
        RequestQueueManager.getInstance().addToRequestQueue(request, this);
    }

    /**
     * 快捷支付【验证码支付】
     *
     * @param bundle
     * @param callBack
     * @param tClass
     */
    private void payWithSmsCode(Bundle bundle, ResponseCallback<NetResponse> callBack, Class<T> tClass) {
        String url = baseUrl;
        StringBuilder sb = new StringBuilder();
        Map<String, Object> authInfo = new HashMap<>();
        sb.append("{");// {

        // authInfo carries the SMS code together with smsType, signature, signTime and uuidStr
        // from the Bundle. Any key missing from the Bundle becomes a null value from getString.
        authInfo.put("singleClickPaySerialNo", bundle.getString("singleClickPaySerialNo"));
        authInfo.put("smsType", bundle.getString("smsType"));
        authInfo.put("smsCode", bundle.getString("smsCode"));
        authInfo.put("signature", bundle.getString("signature"));
        authInfo.put("signTime", bundle.getString("signTime"));
        authInfo.put("uuidStr", bundle.getString("uuidStr"));
        sb.append(JsonParamBuilder.mapField(authInfo, "authInfo")).append(",");
        // This request uses deviceInfoMap, where payByPassword uses deviceInfoNoImeiMap.
        sb.append(JsonParamBuilder.mapField(deviceInfoMap(), "deviceInfo")).append(",");
        sb.append(JsonParamBuilder.mapField(riskCtlInfoMap(), "riskCtlInfo")).append(",");
        sb.append(JsonParamBuilder.valueField("02", "platformType")).append(",");
        sb.append(JsonParamBuilder.mapField(platFormInfoMap(bundle), "platformInfo")).append(",");
        sb.append(JsonParamBuilder.valueField(AesCrypto.getRandomPass(), "clientKey"));
        sb.append("}");// }

        LogUtil.debug("devtag1", "channel request param built");

        String body = sb.toString();
        String encryptedResult;
        CashierBeanRequest request = null;

        Map<String, String> params = new HashMap<>();

        try {
            encryptedResult = URLEncoder.encode(AesCrypto.localEncrypt(body), "UTF-8");
            params.put("data", encryptedResult);
            request = new CashierBeanRequest(Request.Method.POST, PayConfig.getInstance().URL + "singleClickPay/openAndPay.do?", params, getRequestObserver(callBack, tClass), createErrorListener(callBack));
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }
        LogUtil.debug("devtag1", "channel request param url: " + url);
        RequestQueueManager.getInstance().addToRequestQueue(request, this);
    }

    /**
     * 发送短信
     *
     * @param param
     * @param callBack
     * @param tClass
     */
    private void sendSms(Bundle param, ResponseCallback<NetResponse> callBack, Class<T> tClass) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");// {
        // The body holds only smsType: no authInfo, device, risk or platform data and no clientKey
        // are sent.
        sb.append(JsonParamBuilder.valueField(param.getString("smsType"), "smsType"));
        sb.append("}");// }
        LogUtil.debug("devtag", "sms send request param:" + sb.toString());

        String body = sb.toString();
        String encryptedResult;
        CashierBeanRequest request = null;
        Map<String, String> params = new HashMap<>();
        try {
            // The result is encrypted but not URL-encoded, unlike the data field built by
            // payByPassword.
            encryptedResult = AesCrypto.localEncrypt(body);
            params.put("data", encryptedResult);
            // The endpoint is built from the static baseUrl rather than from a fresh PayConfig
            // read.
            request = new CashierBeanRequest(Request.Method.POST, baseUrl + "singleClickPay/sendSms.do" + "?", params, getRequestObserver(callBack, tClass), createErrorListener(callBack));
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }
        RequestQueueManager.getInstance().addToRequestQueue(request, this);
    }

    /**
     * 快捷支付查询
     *
     * @param param
     * @param callBack
     * @param tClass
     */
    private void querySingleClickPay(Bundle param, ResponseCallback<NetResponse> callBack, Class<T> tClass) {
        String url = baseUrl;
        StringBuilder sb = new StringBuilder();
        Map<String, Object> authInfo = new HashMap<>();
        sb.append("{");// {

        // The query payload is passed through as a single string from the Bundle under
        // querySingleClickPayInfo.
        authInfo.put("querySingleClickPayInfo", param.getString("querySingleClickPayInfo"));
        sb.append(JsonParamBuilder.mapField(authInfo, "authInfo")).append(",");
        sb.append(JsonParamBuilder.mapField(deviceInfoMap(), "deviceInfo")).append(",");
        sb.append(JsonParamBuilder.mapField(riskCtlInfoMap(), "riskCtlInfo")).append(",");
        sb.append(JsonParamBuilder.valueField("02", "platformType")).append(",");
        sb.append(JsonParamBuilder.mapField(platFormInfoMap(param), "platformInfo")).append(",");
        sb.append(JsonParamBuilder.valueField(KernelConfig.merchantId, "builderVersion")).append(",");
        sb.append(JsonParamBuilder.valueField(AesCrypto.getRandomPass(), "clientKey"));
        sb.append("}");// }

        LogUtil.debug("devtag1", "channel request param built");

        String body = sb.toString();
        String encryptedResult;
        CashierBeanRequest request = null;

        HashMap<String, String> params = new HashMap<>();

        try {
            // Encoded with FormParamEncoder, the same as sendNetRequestWithErrorListenerBySn, and
            // not with localEncrypt.
            encryptedResult = FormParamEncoder.encode(body);
            FormParamEncoder.putEncoded(params, encryptedResult);
            request = new CashierBeanRequest(Request.Method.POST, PayConfig.getInstance().URL + "singleClickPay/query.do?", params, getRequestObserver(callBack, tClass), createErrorListener(callBack));
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }
        LogUtil.debug("devtag1", "channel request param url: " + url);
        RequestQueueManager.getInstance().addToRequestQueue(request, this);
    }

    /**
     * 快捷支付开通支付
     *
     * @param param
     * @param callBack
     * @param tClass
     */
    private void openSingleClickPay(Bundle param, ResponseCallback<NetResponse> callBack, Class<T> tClass) {


        String url = baseUrl;
        StringBuilder sb = new StringBuilder();
        sb.append("{");// {
        // payOrderId sits at the top level rather than inside authInfo, and no deviceInfo is sent,
        // unlike the other builders that post to singleClickPay endpoints.
        sb.append(JsonParamBuilder.valueField(param.getString("payOrderId"), "payOrderId")).append(",");
        sb.append(JsonParamBuilder.mapField(riskCtlInfoMap(), "riskCtlInfo")).append(",");
        sb.append(JsonParamBuilder.valueField("02", "platformType")).append(",");
        sb.append(JsonParamBuilder.mapField(platFormInfoMap(param), "platformInfo")).append(",");
        sb.append(JsonParamBuilder.valueField(AesCrypto.getRandomPass(), "clientKey"));
        sb.append("}");// }

        LogUtil.debug("devtag1", "channel request param built");

        String body = sb.toString();
        String encryptedResult;
        CashierBeanRequest request = null;

        Map<String, String> params = new HashMap<>();

        try {
            encryptedResult = URLEncoder.encode(AesCrypto.localEncrypt(body), "UTF-8");
            params.put("data", encryptedResult);
            request = new CashierBeanRequest(Request.Method.POST, PayConfig.getInstance().URL + "singleClickPay/openSingleClickPay.do?", params, getRequestObserver(callBack, tClass), createErrorListener(callBack));
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }
        LogUtil.debug("devtag1", "channel request param url: " + url);
        RequestQueueManager.getInstance().addToRequestQueue(request, this);
    }


    /**
     * Creates a new listener on each call that closes over callBack. A NeedLogonError is only
     * logged: there is no toast and no callback, so the caller gets nothing in that case. Any
     * other error shows a toast with NetErrorHelper's message and, when callBack is non-null,
     * delivers a NetResponse that carries the error.
     */
    private Response.ErrorListener createErrorListener(final ResponseCallback<NetResponse> callBack) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.info("mErrorListener");
                if (error instanceof NeedLogonError) {
                    LogUtil.info(TAG, "NeedLogonError:" + error.getMessage());
                } else {
                    ToastUtil.showMessage(NetErrorHelper.getErrorMessage(error));
                }
                // The NeedLogonError test is repeated here so that the callback is skipped for
                // exactly the case that also skipped the toast.
                if (callBack != null && !(error instanceof NeedLogonError)) {
                    NetResponse netResponse = new NetResponse();
                    netResponse.setError(error);
                    callBack.onUpdate(netResponse);
                }
            }
        };
    }
}
