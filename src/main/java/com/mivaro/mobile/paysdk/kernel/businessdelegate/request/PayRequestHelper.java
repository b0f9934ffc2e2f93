/*
 * Sends POST requests through the shared request queue and turns the Volley results into
 * ResponseCallback updates. submitForm sends one key/value pair as a form and passes the raw
 * string body to the observer. On error it shows a toast and passes null. queryPayResult builds a
 * JSON body holding the order id, encrypts it under the "data" field and posts it to the
 * pay-result path. Its result listener parses the response's data into the caller's class before
 * handing the response on.
 */
package com.mivaro.mobile.paysdk.kernel.businessdelegate.request;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.config.ConfigManager;
import com.mivaro.mobile.paysdk.kernel.request.FormStringRequest;
import com.mivaro.mobile.paysdk.kernel.utils.AesCrypto;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.BaseNetHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.FormPostRequest;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.RequestQueueManager;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * T is the class that queryPayResult asks createResultListener to parse the response data into.
 */
public class PayRequestHelper<T> extends BaseNetHelper {

    public void submitForm(String url, String key, String data, ResponseCallback<String> observer) {
        Map<String, String> params = new HashMap<>();
        params.put(key, data);
        FormStringRequest request = new FormStringRequest(Request.Method.POST, url,
                params, createStringListener(observer), createErrorListener(observer));
        request.setFormEncoded(true);

        RequestQueueManager.getInstance().addToRequestQueue(request, this);
    }

    /**
     * 查询支付结果回掉接口
     */
    public void queryPayResult(String data, ResponseCallback<NetResponse> observer, Class<T> tClass) {
        String url = ConfigManager.getInstance().baseUrl;
        Map<String, String> p = new HashMap<>();
        p.put("payOrderId", data);
        // With data "123" this gives {"payOrderId":"123"}, which is then encrypted as a whole.
        String params = JSON.toJSONString(p);
        Map<String, String> postParams = new HashMap<>();
        postParams.put("data", AesCrypto.localEncrypt(params));
        // The path is appended straight onto baseUrl, so baseUrl must end with a slash for the URL
        // to be well formed.
        FormPostRequest mSubmitOrderRequest = new FormPostRequest(Request.Method.POST, url + "entrustpayresult/entrustPayResult.do?",
                postParams, createResultListener(observer, tClass), this);
        RequestQueueManager.getInstance().addToRequestQueue(mSubmitOrderRequest);
    }


    private Response.ErrorListener createErrorListener(final ResponseCallback<String> observer) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.log("mErrorListener");
                // The toast is shown even when no observer was given.
                ToastUtil.showMessage(NetErrorHelper.getErrorMessage(error));
                if (observer != null) {
                    // Null is the only failure signal this callback gets, so observers must check
                    // for it.
                    observer.onUpdate(null);
                }
            }
        };
    }


    private Response.Listener<String> createStringListener(final ResponseCallback<String> observer) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (observer != null) {
                    observer.onUpdate(response);
                }
            }
        };
    }


    /**
     *  构建Listener的方法
     */
    protected Response.Listener<NetResponse> createResultListener (final ResponseCallback<NetResponse> observer,
                                                                   final Class<T> tClass) {
        return new Response.Listener<NetResponse>() {

            @Override
            public void onResponse(final NetResponse response) {
                // With no observer, the response is neither parsed nor logged.
                if (observer != null) {
                    // 防御编码，避免引入NullPointExcepion点
                    if (response == null) {
                        observer.onUpdate(null);
                        return;
                    }
                    if (response.getData() != null) {

                        LogUtil.debug("volley", "request　observer  :" + response.getData().toString());
                        // 解析 NetResponse的data 生产对应的返回数据
                        try {

                            // The data is turned back into a JSON string with toString, parsed
                            // into tClass, and stored on the same response object that is then
                            // forwarded.
                            response.setParsedData(JSON.parseObject(response.getData().toString(), tClass));
                        } catch (Exception e) {
                            LogUtil.debug("volley", "error　observer  :" + e.toString());
                            // A parse failure reaches the observer as null rather than as the
                            // unparsed response.
                            observer.onUpdate(null);
                            return;
                        }

                        if (observer != null) {
                            observer.onUpdate(response);
                        }
                    }

                }
            }
        };
    }

}
