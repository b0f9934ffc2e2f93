/*
 * Sends the front cashier's payment-mode query to frontCashier/queryPayMode.do. Only
 * sendNetRequestWithErrorListener does any work. It builds a JSON body from the Bundle's
 * "orderInfo" plus device, risk and platform info, packs it with FormParamEncoder, and posts it as
 * a CashierBeanRequest. Success goes through the inherited fastjson observer, and errors go to the
 * caller's listener.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.net;

import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.Response;
import com.mivaro.mobile.paysdk.kernel.utils.AesCrypto;
import com.mivaro.mobile.paysdk.kernel.utils.FormParamEncoder;
import com.mivaro.mobile.paysdk.kernel.utils.JsonParamBuilder;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.RequestQueueManager;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.common.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.pay.config.PayConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 收银台网络请求处理
 */
public class SdkOpenApiNetHelper<T> extends SdkNetDataHelperBuilder<T> {

    private static final String sdkServiceUrl = PayConfig.getInstance().sdkServiceUrl;

    /**
     * Sends no request for any type, and the callback is never called.
     */
    @Override
    public void sendNetRequest(Bundle bundle, int type, ResponseCallback<NetResponse> responseCallbackListener, Class<T> classType) {
    }

    /**
     * type is ignored. authInfo wraps orderInfo as {orderInfo: ...}, and the NoImei device and
     * risk maps are used. clientKey is a new value from AesCrypto.getRandomPass on every call.
     */
    @Override
    public void sendNetRequestWithErrorListener(Bundle bundle, int type, ResponseCallback<NetResponse> responseCallbackListener, Response.ErrorListener errorListener, Class<T> classType) {
        String requestUrl = sdkServiceUrl + "frontCashier/queryPayMode.do?";

        StringBuilder sb = new StringBuilder();
        Map<String, Object> bizContentMap = new HashMap<>();

        sb.append("{");

        bizContentMap.put("orderInfo", bundle.getString("orderInfo"));
        sb.append(JsonParamBuilder.build(bizContentMap, "authInfo")).append(",");
        sb.append(JsonParamBuilder.build(deviceInfoNoImeiMap(), "deviceInfo")).append(",")
                .append(JsonParamBuilder.build(riskCtlInfoNoImeiMap(), "riskCtlInfo")).append(",")
                .append(JsonParamBuilder.build("02", "platformType")).append(",")
                .append(JsonParamBuilder.build(platFormInfoMap(bundle), "platformInfo")).append(",")
                .append(JsonParamBuilder.build(AesCrypto.getRandomPass(), "clientKey"));
        sb.append("}");

        LogUtil.info("jone1", "channel request param length:" + sb.length());
        String data = sb.toString();
        CashierBeanRequest request = null;
        HashMap<String, String> map = new HashMap<>();
        try {
            // encode packs the JSON, and putEncoded writes the result into map, which becomes the
            // POST form fields.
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
     * Returns null and sends nothing, whatever the arguments.
     */
    @Override
    public String sendNetRequestWithErrorListenerBySn(Bundle bundle, int type, ResponseCallback<NetResponse> responseCallbackListener, Response.ErrorListener errorListener, Class<T> classType) {
        return null;
    }
}
