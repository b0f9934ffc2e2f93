/*
 * Fetches user information for the logged-in account and hands the reply, or null, to one
 * callback. queryUserInfo puts the account's userNo into a map and turns it into the data
 * parameter with toDataParam. It sends it with the underscored service code to a URL built from
 * userBaseUrl and the service name. The request is queued without cache, and a network error and a
 * null reply both reach the callback as null. The callback must be set before a reply arrives,
 * because both listeners call it without a null check.
 */
package com.mivaro.epa_plugin.assets.payment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.net.ApiRequest;
import com.mivaro.epa_plugin.net.BaseService;
import com.mivaro.epa_plugin.net.RequestManager;
import com.mivaro.epa_plugin.net.ResponseCallback;
import com.mivaro.epa_plugin.net.model.ApiResponse;
import com.mivaro.epa_plugin.utils.AccountUtils;
import com.mivaro.epa_plugin.utils.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserInfoQuery extends BaseService {

    /**
     * Used as the path segment of the URL, while serviceCode is sent as the service parameter.
     */
    private final String serviceName = "qryUserInfo";
    // service code, 中间带下划线
    private final String serviceCode = "qry_user_info";

    private ResponseCallback<ApiResponse> callback;

    public void setCallback(ResponseCallback<ApiResponse> callback) {
        this.callback = callback;
    }

    private String toServiceName(String name){
        StringBuilder builder = new StringBuilder();
        builder.append(name).append( "");
        return builder.toString();
    }


    public UserInfoQuery() {
        super();
    }

    /**
     * A network error is reported the same way as an empty reply, as null.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError arg0) {
            callback.onResult(null);
        }
    };

    private Response.Listener<ApiResponse> responseListener = new Response.Listener<ApiResponse>() {

        @Override
        public void onResponse(ApiResponse arg0) {
            if (arg0 == null) {
                callback.onResult(null);
            } else {
                callback.onResult(arg0);
            }
        }
    };

    public void queryUserInfo() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        Map<String, String> params = new HashMap<String, String>();
        String userNo = AccountUtils.getUserNo();
        params.put("userNo", userNo);
        nameValuePairs.add(new BasicNameValuePair("service", serviceCode));
        nameValuePairs.add(new BasicNameValuePair("data", toDataParam(params)));
        String url = buildUrl(UrlConfig.getInstance().userBaseUrl, toServiceName(serviceName), nameValuePairs);
        // Logs the built URL before the request is queued.
        LogUtils2.logMessage("URL = " + url);
        ApiRequest apiRequest = new ApiRequest(Request.Method.GET, url, null, responseListener, errorListener);
        RequestManager.getInstance().addToRequestQueueWithoutCache(apiRequest, this);
    }
}
