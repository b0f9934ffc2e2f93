/*
 * Builds and sends the two card-binding POST requests of the quick-pay flow and routes their
 * results back through one ResponseCallback. sendNetRequest picks a request by type code; each
 * builder copies Bundle values into a map, serialises it to JSON with fastjson, encodes it into a
 * single "data" form field, and queues a CashierBeanRequest under this helper. Success goes
 * through the inherited request observer. Failures go through one of two error-listener factories
 * that differ only in whether they report the URL.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.net;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.utils.FormParamEncoder;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NeedLogonError;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.RequestQueueManager;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.common.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.config.PayConfig;

import java.util.HashMap;
import java.util.Map;

public class QPayBankCardNetHelper<T> extends SdkNetDataHelperBuilder<T> {
    private static final String TAG = "QPayBankCardNetHelper";
    /**
     * Read once when the class loads, so a service URL set on PayConfig after that is not picked
     * up by these requests.
     */
    private static final String sdkServiceUrl = PayConfig.getInstance().sdkServiceUrl;

    @Override
    public void sendNetRequest(Bundle bundle, int requestType, ResponseCallback<NetResponse> listener, Class<T> clazz) {
        // Only types 1045 and 1046 send anything; any other code falls to default, so no request
        // is queued and the listener is never called.
        switch (requestType) {
            case 1045:
                addCardNetRequest(bundle, listener, clazz);
                break;
            case 1046:
                addCardValidateNetRequest(bundle, listener, clazz);
                break;
            default:
                break;
        }
    }

    @Override
    public String sendNetRequestWithErrorListenerBySn(Bundle bundle, int requestType, ResponseCallback<NetResponse> listener, Response.ErrorListener errorListener, Class<T> clazz) {
        return null;
    }

    @Override
    public void sendNetRequestWithErrorListener(Bundle bundle, int requestType, ResponseCallback<NetResponse> listener, Response.ErrorListener errorListener, Class<T> clazz) {

    }

    /**
     * 快捷支付添加银行卡
     */
    private void addCardNetRequest(Bundle bundle, final ResponseCallback<NetResponse> listener, Class<T> clazz) {
        // Only three order fields are sent for adding a card; missing string keys fall back to the
        // default passed to getBundleString.
        Map<String, Object> map = new HashMap<>();
        map.put("payOrderId", StringUtil.getBundleString(bundle, "payOrderId", ""));
        map.put("orderType", StringUtil.getBundleString(bundle, "orderType", ""));
        // The array is put into the map as is, so the JSON holds whatever getStringArray returned
        // for this key.
        map.put("merchantOrderIds", bundle.getStringArray("merchantOrderIds"));
        String requestData = JSON.toJSONString(map);
        LogUtil.debug(requestData);
        Map<String, String> requestMap = new HashMap<>();
        // The whole JSON payload travels as one encoded form parameter named "data", not as
        // separate form fields.
        requestMap.put("data", FormParamEncoder.encode(requestData));
        // The same URL string is given to the error listener so that system-level failures can be
        // reported against this endpoint.
        CashierBeanRequest request = new CashierBeanRequest(Request.Method.POST, sdkServiceUrl + "standardCashier/addCard.do", requestMap,
                getRequestObserver(listener, clazz), handlerErrorListener(listener, sdkServiceUrl + "standardCashier/addCard.do"));
        // Passing this helper alongside the request ties the queued request to this instance in
        // the queue manager.
        RequestQueueManager.getInstance().addToRequestQueue(request, this);
    }

    /**
     * 无卡添加银行卡校验
     */
    private void addCardValidateNetRequest(Bundle bundle, final ResponseCallback<NetResponse> listener, Class<T> clazz) {
        Map<String, Object> map = new HashMap<>();
        map.put("payOrderId", StringUtil.getBundleString(bundle, "payOrderId", ""));
        map.put("orderType", StringUtil.getBundleString(bundle, "orderType", ""));
        map.put("merchantOrderIds", bundle.getStringArray("merchantOrderIds"));
        // Validation adds the risk code, channel and identity fields to the three order fields
        // used when adding a card.
        map.put("rcsCode", StringUtil.getBundleString(bundle, "rcsCode", ""));
        map.put("providerCode", StringUtil.getBundleString(bundle, "providerCode", ""));
        map.put("payTypeCode", StringUtil.getBundleString(bundle, "payTypeCode", ""));
        map.put("payChannelCode", StringUtil.getBundleString(bundle, "payChannelCode", ""));
        map.put("name", StringUtil.getBundleString(bundle, "name", ""));
        map.put("idNo", StringUtil.getBundleString(bundle, "idNo", ""));
        map.put("idType", StringUtil.getBundleString(bundle, "idType", ""));
        map.put("cardType", StringUtil.getBundleString(bundle, "cardType", ""));
        String requestData = JSON.toJSONString(map);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("data", FormParamEncoder.encode(requestData));
        CashierBeanRequest request = new CashierBeanRequest(Request.Method.POST, sdkServiceUrl + "card/noCardAddCardValidate.do", requestMap,
                getRequestObserver(listener, clazz), handlerErrorListener(listener));
        RequestQueueManager.getInstance().addToRequestQueue(request, this);
    }

    private Response.ErrorListener handlerErrorListener(final ResponseCallback<NetResponse> listener, final String url) {
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A NeedLogonError is only logged: there is no toast, no upload and no callback.
                if (volleyError instanceof NeedLogonError) {
                    LogUtil.debug(TAG, "NeedLogonError:" + volleyError.getMessage());
                } else {
                    FunctionUtils.uploadSysNetErr(url, volleyError);//系统层错误上报
                    ToastUtil.showMessage(NetErrorHelper.getErrorMessage(volleyError));
                }
                // Every other error reaches the caller as onUpdate(null), so callers must read a
                // null response as a failure. When the error is a NeedLogonError the callback is
                // skipped, and the caller hears nothing from this listener.
                if (listener != null && !(volleyError instanceof NeedLogonError)) {
                    listener.onUpdate(null);
                }
            }
        };
        return errorListener;
    }

    /**
     * Behaves like the URL-taking overload, except that an error other than NeedLogonError is not
     * uploaded before the toast.
     */
    private Response.ErrorListener handlerErrorListener(final ResponseCallback<NetResponse> listener) {
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError instanceof NeedLogonError) {
                    LogUtil.debug(TAG, "NeedLogonError:" + volleyError.getMessage());
                } else {
                    ToastUtil.showMessage(NetErrorHelper.getErrorMessage(volleyError));
                }
                if (listener != null && !(volleyError instanceof NeedLogonError)) {
                    listener.onUpdate(null);
                }
            }
        };
        return errorListener;
    }
}
