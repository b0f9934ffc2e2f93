/*
 * Queries the fingerprint-payment status. The URL's query string carries a device id and
 * fingerprint SDK identifiers as JSON, and the response data is parsed into an AccountInfo for the
 * caller. The one-argument form delegates with a null error listener. A null error listener is
 * replaced by a default that only hides the loading indicator.
 */
package com.mivaro.epa_plugin.account.loader;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.account.info.AccountInfo;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.net.BaseService;
import com.mivaro.epa_plugin.net.QueryRequest;
import com.mivaro.epa_plugin.net.RequestManager;
import com.mivaro.epa_plugin.net.model.ApiResponse;
import com.mivaro.epa_plugin.utils.LogUtils2;
import com.mivaro.epa_plugin.utils.custom_view.CustomViewHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;

import org.json.JSONObject;

public class FingerprintPayStatusApi extends BaseService {
    public interface Callback2 {
        void onResult(AccountInfo accountInfo);
    }

    public void queryFingerprintPayStatus(final Callback2 callback) {
        queryFingerprintPayStatus(callback, null);
    }

    public void queryFingerprintPayStatus(final Callback2 callback, Response.ErrorListener errorListener) {
        // If building the JSON fails, this stays empty. The URL then ends in a bare & with no data
        // parameter, but the request is still sent.
        String queryParam = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("authType", "1");
            jsonObject.put("deviceId", CustomViewHelper.getDeviceId());

            // 指纹相关参数
            jsonObject.put("ifaaDeviceId", FpProxyUtils.getInstance().getIfaaDeviceId());
            jsonObject.put("ifaaVersion", FpProxyUtils.getInstance().getIfaaVersion());

            // The JSON is appended as data=<json> with no URL encoding.
            queryParam = "data" + "=" + jsonObject.toString();
        } catch (Exception e) {
            LogUtils2.logErrorThrowable(e);
        }
        String serverUrl = UrlConfig.getInstance().baseUrl + "paytype/paytypeHandler.do?service=queryFingerprintPayStatus&" + queryParam;

        // A caller-supplied error listener replaces the default entirely, so it must hide the
        // loading indicator itself.
        Response.ErrorListener myErrorListener = errorListener;

        if (myErrorListener == null) {
            myErrorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError e) {
                    LoadingManager2.getInstance().hideLoading();
                }
            };
        }

        QueryRequest request = new QueryRequest(serverUrl, new Response.Listener() {
            @Override
            public void onResponse(Object object) {
                handleResponse((ApiResponse) object);
            }

            public void handleResponse(ApiResponse response) {
                LoadingManager2.getInstance().hideLoading();
                // No response-code check is made here; the AccountInfo is built from whatever data
                // came back, so callers must judge the result themselves.
                AccountInfo info = new AccountInfo(response.getData());
                callback.onResult(info);
            }
        }, myErrorListener);
        // Same policy as the copper-pay status query: 30 s initial timeout and 3 retries, with the
        // timeout doubling each time.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 3, 1.0F));
        RequestManager.getInstance().addToRequestQueue(request);
    }
}
