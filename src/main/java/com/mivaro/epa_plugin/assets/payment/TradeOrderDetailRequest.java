/*
 * Queries one trade order's details. queryTradeOrderDetail wraps the caller's listener in the
 * shared callback field, packs orderId and merchantOrderId into one encoded data parameter and
 * queues the request. Successful replies reach the caller's listener directly. Failures show a
 * toast and reach the same listener as null through the callback.
 */
package com.mivaro.epa_plugin.assets.payment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.network.ApiRequest;
import com.mivaro.epa_plugin.network.BaseService;
import com.mivaro.epa_plugin.network.ErrorHelper;
import com.mivaro.epa_plugin.network.RequestManager;
import com.mivaro.epa_plugin.network.ResponseCallback;
import com.mivaro.epa_plugin.network.response.ApiResponse;
import com.mivaro.epa_plugin.utils.DataEncoder;
import com.mivaro.epa_plugin.utils.LogUtils2;
import com.mivaro.epa_plugin.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * 交易详情查询
 */
public class TradeOrderDetailRequest extends BaseService {

    /**
     * Holds only the wrapper made by the latest queryTradeOrderDetail call. errorListener reads it
     * when a failure arrives.
     */
    private ResponseCallback<ApiResponse> callback;

    private Response.Listener<ApiResponse> successListener = new Response.Listener<ApiResponse>() {

        @Override
        public void onResponse(ApiResponse response) {
            handleResponse(response);
        }

        public void handleResponse(ApiResponse response) {
            LogUtils2.logTagged("requestObserver", "response====" + response.getJsonObject());
            if (callback != null) {
                callback.onResult(response);
            }
        }
    };

    /**
     * A network failure shows ErrorHelper's message as a toast and answers the listener passed to
     * queryTradeOrderDetail with null.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            String message = ErrorHelper.getErrorMessage(error);
            ToastHelper.showToast(message);
            if (callback != null) {
                callback.onResult(null);
            }
        }
    };

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        super.onErrorResponse(volleyError);

    }

    /**
     * 交易详情
     */
    public void queryTradeOrderDetail(String orderId, String merchantOrderId, final Response.Listener<ApiResponse> listener) {
        // The callback is rebuilt on each call, so an error is reported to whichever listener was
        // passed most recently.
        callback = new ResponseCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse result) {
                listener.onResponse(result);
            }
        };
        List<NameValuePair> params = new ArrayList<>();

        // Order fields are kept in their own list so they can be URL-encoded together and then
        // passed through DataEncoder as the single data value. For example, orderId "A1" and
        // merchantOrderId "M2" become "merchantOrderId=M2&orderId=A1" before encoding.
        List<NameValuePair> requestParams = new ArrayList<>();
        params.add(new BasicNameValuePair("service", "queryTradeOrderDetail"));

        try {

            requestParams.add(new BasicNameValuePair("merchantOrderId", merchantOrderId));
            requestParams.add(new BasicNameValuePair("orderId", orderId));
        } catch (Exception e) {
            LogUtils2.logErrorThrowable(e);
        }
        String reqParams = URLEncodedUtils.format(requestParams, "UTF-8");
        String data = DataEncoder.encode(reqParams);
        params.add(new BasicNameValuePair("data", data));

        String url = UrlConfig.getInstance().baseUrl + "tradeOrderForNew/queryTradeOrderDetail.do";
        // The caller's listener serves as the success handler, and errorListener handles network
        // failures.
        ApiRequest request = new ApiRequest(url, params, listener, errorListener);
        RequestManager.getInstance().addToRequestQueueWithoutCache(request, this);
    }
}
