/*
 * Wraps two network calls for small-amount password-free payment. The status query passes the
 * returned status string to a per-call callback. The update call encrypts the new settings into a
 * form parameter and forwards the server's response to a listener stored on the service. Both
 * build an ApiRequest and add it to the shared RequestManager queue, so results arrive
 * asynchronously. The listener is read only when the update response arrives, so setListener must
 * run before that moment for the result to be seen.
 */
package com.mivaro.epa_plugin.account.loader;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.net.ApiRequest;
import com.mivaro.epa_plugin.net.BaseService;
import com.mivaro.epa_plugin.net.RequestManager;
import com.mivaro.epa_plugin.net.ResponseCallback;
import com.mivaro.epa_plugin.net.model.ApiResponse;
import com.mivaro.epa_plugin.utils.LogUtils2;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CopperPayService extends BaseService {

    public interface StatusCallback {
        void onResult(String status);
    }

    /**
     * The callback fires only when the response code equals 0000 (case-insensitive) and the data
     * carries a status string. On any other code, missing data, a JSON error or a network error it
     * is never called, so callers cannot rely on it to end a wait.
     */
    public void queryCopperPayStatus(final StatusCallback callback) {
        final String url = UrlConfig.getInstance().tradeBaseUrl + "copper/queryCopperPayStatus";
        ApiRequest request = new ApiRequest(url, new Response.Listener() {

            @Override
            public void onResponse(Object o) {
                handleResponse((ApiResponse) o);
            }

            public void handleResponse(ApiResponse response) {
                // Loading is hidden before the code check, so the indicator also clears on
                // non-0000 responses.
                LoadingManager2.getInstance().hideLoading();
                if (response.getResponseCode().equalsIgnoreCase("0000")) {

                    if (response.getData() != null) {
                        try {
                            // getString throws when "status" is absent; the exception is only
                            // printed and the callback is skipped.
                            callback.onResult(response.getData().getString("status"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingManager2.getInstance().hideLoading();
            }
        });
        // 30 s initial timeout and up to 3 retries. In Volley each retry adds timeout ×
        // multiplier, so with 1.0 the timeout doubles: 30, 60, 120 and 240 s across the four
        // attempts.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 3, 1.0F));
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Read when a setCopperPayStatus response arrives. If it is null then, the response is dropped
     * without notice.
     */
    private ResponseCallback<ApiResponse> listener;

    /**
     * 设置小额免密支付处理结果监听器
     */
    public void setListener(ResponseCallback<ApiResponse> listener) {
        this.listener = listener;
    }

    /**
     * Argument names differ from the JSON keys: status goes to ifWhiteList, type to pwdType, pwd
     * to passWord, amount to message and isUp to needUpdateAuthdata. The URL comes from the
     * environment config's trade server, not from UrlConfig as in the status query.
     */
    public void setCopperPayStatus(String status, String type, String pwd,
                                   String amount, String isUp) {

        String url = new StringBuffer(
                com.mivaro.mobile.epa.kits.common.Environment_Config
                        .getInstance().getFTIS2Url(true,
                        com.mivaro.mobile.epa.kits.common.Environment_Config.FTIS2ServerName.trade))
                .append("copper/setCopperPayStatus.do").toString();
        // Sent as form parameters: a plain service name plus one data field that holds the
        // encrypted JSON.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("service", "setCopperPayStatus"));
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("ifWhiteList", status);
            jsonBody.put("pwdType", type);
            jsonBody.put("passWord", pwd);
            jsonBody.put("message", amount);
            jsonBody.put("needUpdateAuthdata", isUp);
            // 指纹相关参数
            jsonBody.put("ifaaVersion", FpProxyUtils.getInstance().getIfaaVersion());
            jsonBody.put("ifaaDeviceId", FpProxyUtils.getInstance().getIfaaDeviceId());
            jsonBody.put("outBizNo", FpProxyUtils.getInstance().getOutBizNo());
        } catch (JSONException e) {
            // A failed put is only printed; the partly filled body is still encrypted and sent.
            e.printStackTrace();
        }
        // The whole JSON body is serialized and encrypted locally with EpaEncrypt before it is
        // placed in the data parameter.
        params.add(new BasicNameValuePair("data", EpaEncrypt
                .pbeLocalEncrypt(jsonBody.toString())));
        try {
            ApiRequest requst = new ApiRequest(url, params,
                    new Response.Listener() {

                        @Override
                        public void onResponse(Object o) {
                            handleResponse((ApiResponse) o);
                        }

                        public void handleResponse(ApiResponse response) {
                            // A null response or an unset listener ends here with no notification.
                            // The error listener passed is null, so network failures never reach
                            // the listener either.
                            if (response != null) {
                                if (listener != null) {
                                    listener.onResponse(response);
                                }
                            }
                        }
                    }, null);
            // Queued through the no-cache path, with this service passed along with the request.
            RequestManager.getInstance()
                    .addToRequestQueueWithoutCache(requst, this);
        } catch (Exception e) {
            // Exceptions while building or queuing the request are only logged, and the listener
            // is not called.
            LogUtils2.logErrorThrowable(e);
        }
    }
}
