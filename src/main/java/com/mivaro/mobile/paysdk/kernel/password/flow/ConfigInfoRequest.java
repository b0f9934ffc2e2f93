/*
 * Fetches the cashier configuration with a POST request and hands the parsed result to one
 * ResponseCallback. requestConfig builds the URL from ConfigManager's prefix and hand-builds a
 * JSON payload holding the SDK version, the caller's bundle ID and a fixed terminal type. It wraps
 * the payload in a form map and queues a MapRequest whose success listener is created per call.
 * That listener parses the response's JSON into the caller's class before notifying. A network
 * error, a null response or a parse failure reach the callback as null, so setResponseCallback
 * must be called before requestConfig.
 */
package com.mivaro.mobile.paysdk.kernel.password.flow;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.paysdk.kernel.config.ConfigManager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.JsonParamBuilder;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.BaseNetHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.MapRequest;
import com.mivaro.mobile.paysdk.kernel.utils.net.RequestQueueManager;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.response.NetResponse2;

import java.util.HashMap;
import java.util.Map;

/**
 * @param <T>  泛型参数系用于处理解析
 */
public class ConfigInfoRequest<T> extends BaseNetHelper {
    private ResponseCallback<String> stringCallback = null;
    private ResponseCallback<NetResponse2> responseCallback = null;

    public ConfigInfoRequest setResponseCallback(ResponseCallback<NetResponse2> callback) {
        responseCallback = callback;
        return this;
    }


    /**
     * @param responseClass ：必须传入，否则无法返回解析异常
     */
    public void requestConfig(String fromSrc, Class<T> responseClass) {
        String noop_url = ConfigManager.getInstance().noopCookieHead + "cashierConfig/getConfigInfo";
        Map<String, String> params = new HashMap<>();
        // The whole JSON string is sent as the value of one "data" entry, not as separate form
        // fields.
        params.put("data", buildParams(fromSrc));
        MapRequest mapRequest = new MapRequest(Request.Method.POST, noop_url, params, buildResponseListener(responseClass), responseErrorListener);
        RequestQueueManager.getInstance().addToRequestQueue(mapRequest, this);
    }


    /**
     * toJsonPair takes the value first and the key second, and the three pairs are joined by
     * commas inside braces.
     */
    private String buildParams(String fromSrc) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append(JsonParamBuilder.toJsonPair(KernelConfig.sdkVersion, "sdkVersion")).append(",");
        sb.append(JsonParamBuilder.toJsonPair(fromSrc, "appBundleID")).append(",")
                .append(JsonParamBuilder.toJsonPair("ANDROID", "terminalType")).append("}");
        LogUtil.info("jone1", "channel request param:" + sb.toString());
        return sb.toString();
    }


    private Response.ErrorListener responseErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            responseCallback.onUpdate(null);
        }
    };

    private Response.ErrorListener stringErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            stringCallback.onUpdate(null);
        }
    };

    /**
     * A new listener is built for each request so that it can capture that call's responseClass.
     */
    private Response.Listener<NetResponse2> buildResponseListener(final Class<T> responseClass) {
        return new Response.Listener<NetResponse2>() {
            @Override
            public void onResponse(NetResponse2 netResponse) {
                handleResponse(netResponse);
            }


            // There are three cases: a null result sends null, a result with JSON gets its data
            // parsed first, and a result without JSON is passed on with its data left unset.
            public void handleResponse(NetResponse2 result) {
                if (result == null) {
                    responseCallback.onUpdate(null);
                } else if (result.getJsonData() != null) {
                    LogUtil.info("volley", "request　observer  :" + result.getJsonData().toString());
                    // 此处处理解析异常
                    try {
                        // Any parse exception ends the call here with null, so the callback never
                        // receives a result whose data failed to parse.
                        result.setData(JSON.parseObject(result.getJsonData().toString(), responseClass));
                    } catch (Exception e) {
                        LogUtil.info("volley", "error　observer  :" + e.toString());
                        responseCallback.onUpdate(null);
                        return;
                    }

                    if (responseCallback != null) {
                        responseCallback.onUpdate(result);
                    }
                } else if (responseCallback != null) {
                    responseCallback.onUpdate(result);
                }
            }
        };
    }


    private Response.Listener<String> stringListener = new Response.Listener<String>() {

        @Override
        public void onResponse(String response) {
            handleString(response);
        }

        // A null body reaches stringCallback as null, and any other body is logged and passed on
        // unchanged.
        public void handleString(String result) {
            if (result == null) {
                stringCallback.onUpdate(null);
            } else {
                LogUtil.info("volley", "request　observer  :" + result);
                stringCallback.onUpdate(result);
            }
        }
    };


}
