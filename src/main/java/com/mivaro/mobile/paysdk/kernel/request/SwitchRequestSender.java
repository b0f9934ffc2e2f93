/*
 * Sends a GET request to the pay cookie head address carrying sysCode=epp and the caller's
 * targetUrl. Extra parameters are either mode=restrict or viewType=json plus agentType=app; the
 * two public methods differ only in these. The request goes onto the queue RequestQueueManager
 * keeps for the given cookie type. The response body string, or null on any Volley error, is
 * passed to the caller's callback if it is non-null.
 */
package com.mivaro.mobile.paysdk.kernel.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.paysdk.kernel.config.ConfigManager;
import com.mivaro.mobile.paysdk.kernel.config.SNPayCookieType;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.BaseNetHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.RequestQueueManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SwitchRequestSender extends BaseNetHelper {
    /**
     * 以 restrict 模式请求目标地址
     */
    public void sendRestrictRequest(SNPayCookieType cookieType, String targetUrl, final ResponseCallback<String> callback) {
        // List order is kept in the query string, e.g.
        // base?sysCode=epp&mode=restrict&targetUrl=..., with targetUrl URL-encoded.
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("sysCode", "epp"));
        pairs.add(new BasicNameValuePair("mode", "restrict"));
        pairs.add(new BasicNameValuePair("targetUrl", targetUrl));
        // The list constructor makes this a GET with the parameters in the query string, a single
        // attempt and a 10 second timeout.
        FormStringRequest stringRequest = new FormStringRequest(
                ConfigManager.getInstance().snPayCookieHead, pairs,
                buildListener(callback), buildErrorListener(callback));
        // Each cookie type maps to its own queue method. A type without a case here falls to
        // default, so the request is never queued and the callback never runs.
        switch (cookieType) {
            case IFAASDK:
                RequestQueueManager.getInstance().addIfaaRequest(stringRequest, this);
                break;
            case PWDSDK:
                RequestQueueManager.getInstance().addPwdRequest(stringRequest, this);
                break;
            case UNFREEZESDK:
                RequestQueueManager.getInstance().addUnfreezeRequest(stringRequest, this);
                break;
            case AUTHSDK:
                RequestQueueManager.getInstance().addAuthRequest(stringRequest, this);
                break;
            case PAYSDK:
                RequestQueueManager.getInstance().addToRequestQueue(stringRequest, this);
                break;
            default:
                break;
        }
    }

    /**
     * 以 json 视图类型请求目标地址
     */
    public void sendJsonRequest(SNPayCookieType cookieType, String targetUrl, final ResponseCallback<String> callback) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("sysCode", "epp"));
        pairs.add(new BasicNameValuePair("viewType", "json"));
        pairs.add(new BasicNameValuePair("agentType", "app"));
        pairs.add(new BasicNameValuePair("targetUrl", targetUrl));
        // Built the same way as the restrict request except for the viewType and agentType pairs.
        FormStringRequest stringRequest = new FormStringRequest(
                ConfigManager.getInstance().snPayCookieHead, pairs,
                buildListener(callback), buildErrorListener(callback));
        switch (cookieType) {
            case IFAASDK:
                RequestQueueManager.getInstance().addIfaaRequest(stringRequest, this);
                break;
            case PWDSDK:
                RequestQueueManager.getInstance().addPwdRequest(stringRequest, this);
                break;
            case UNFREEZESDK:
                RequestQueueManager.getInstance().addUnfreezeRequest(stringRequest, this);
                break;
            case AUTHSDK:
                RequestQueueManager.getInstance().addAuthRequest(stringRequest, this);
                break;
            case PAYSDK:
                RequestQueueManager.getInstance().addToRequestQueue(stringRequest, this);
                break;
            default:
                break;
        }
    }

    private Response.ErrorListener buildErrorListener(final ResponseCallback<String> callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 网络异常处理
                LogUtil.log("mErrorListener");
                // Every network error reaches the callback as null, without the error details; a
                // null callback is skipped.
                if (callback != null) {
                    callback.onUpdate(null);
                }
            }
        };
    }

    private Response.Listener<String> buildListener(final ResponseCallback<String> callback) {
        return new Response.Listener<String>() {

            @Override
            public void onResponse(String string) {
                handleResponse(string);

            }

            // Forwards the body text unchanged; with a null callback the response is dropped.
            public void handleResponse(String string) {
                if (callback != null) {
                    callback.onUpdate(string);
                }
            }
        };
    }


}
