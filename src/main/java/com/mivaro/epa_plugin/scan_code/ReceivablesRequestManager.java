/*
 * Builds and sends the GET requests for the scan-to-pay flow: resolving a scanned code into
 * MerchantData, creating a receivables order, checking whether an order was paid, and checking a
 * link against a white list. Each method puts together a URL, wraps it in an ApiRequest and
 * enqueues it without cache, tagged with this manager. Responses for the QR, order and white-link
 * calls go to callbacks stored through the setters. Those listeners call the stored callbacks
 * without a null check, so a setter must run before its request. queryPaySuccess instead uses the
 * listeners its caller passes in.
 */
package com.mivaro.epa_plugin.scan_code;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.network.ApiRequest;
import com.mivaro.epa_plugin.network.BaseService;
import com.mivaro.epa_plugin.network.ErrorHelper;
import com.mivaro.epa_plugin.network.RequestManager;
import com.mivaro.epa_plugin.network.ResponseCallback;
import com.mivaro.epa_plugin.network.response.ApiResponse;
import com.mivaro.epa_plugin.utils.AccountUtils;
import com.mivaro.epa_plugin.utils.DataEncoder;
import com.mivaro.epa_plugin.utils.DeviceInfo;
import com.mivaro.epa_plugin.utils.LogUtils2;
import com.mivaro.epa_plugin.utils.ToastHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收款码相关接口管理类
 */
public class ReceivablesRequestManager extends BaseService {

    /**
     * Read once when the manager is created; it is the base URL for both the QR-content and the
     * white-link requests.
     */
    private final String serverUrl = UrlConfig.getInstance().qrCodeBaseUrl;
    private ResponseCallback<ApiResponse> qrCodeCallback;
    private ResponseCallback<ApiResponse> receivablesCallback;

    public void setQrCodeCallback(ResponseCallback<ApiResponse> callback) {
        qrCodeCallback = callback;
    }

    private ResponseCallback<ApiResponse> whiteLinkCallback;
    public void setWhiteLinkCallback(ResponseCallback<ApiResponse> callback) {
        whiteLinkCallback = callback;
    }

    public void setReceivablesCallback(ResponseCallback<ApiResponse> callback) {
        this.receivablesCallback = callback;
    }

    /**
     * Converts the raw JSON into a MerchantData and attaches it as the result data before
     * forwarding, so callers read merchant fields from the result data.
     */
    private Response.Listener<ApiResponse> qrCodeListener = new Response.Listener<ApiResponse>() {
        @Override
        public void onResponse(ApiResponse result) {
            JSONObject obj = result.getResponseJson();
            MerchantData merchantData = new MerchantData(obj);
            result.setResultData(merchantData);
            qrCodeCallback.onResult(result);
        }
    };
    
    

    /**
     * 获取二维码内容
     * @param qrCode 扫码得到的内容
     */
    public void requestQrCodeContent(String qrCode) {
        try {
            // This gives serverUrl + "getQRCodeContent.do?accountNo=<acct>&url=<encoded
            // code>&deviceId=<id>". Only the scanned code is URL-encoded, so any '&' or '=' inside
            // it cannot split the query.
            String cardUrl = serverUrl
                    + "getQRCodeContent.do?accountNo="
                    + AccountUtils.getAccountNo()
                    + "&url="
                    + URLEncoder.encode(qrCode, "utf-8")
                    + "&deviceId="
                    + DeviceInfo.getDeviceId(EPAFusionState.getAppContext());
            ApiRequest cardRequest = new ApiRequest(cardUrl,
                    qrCodeListener, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    ToastHelper.showToast(ErrorHelper.getErrorMessage(volleyError));
                    // On a network failure the callback receives null after the toast, so every
                    // qrCodeCallback must handle a null response.
                    qrCodeCallback.onResult(null);
                }
            });
            RequestManager.getInstance().addToRequestQueueWithoutCache(cardRequest, this);
        } catch (UnsupportedEncodingException e) {
        }
    }
    /**
     * Forwards the response unchanged; parsing pasOrderNo and checking the code are left to the
     * callback.
     */
    private Response.Listener<ApiResponse> receivablesListener = new Response.Listener<ApiResponse>() {
        @Override
        public void onResponse(ApiResponse result) {
            receivablesCallback.onResult(result);
        }
    };

    /**
     * 创建 收款码 订单
     *
     * @param data 订单数据
     */
    public void createReceivablesOrder(MerchantData data) {
        // Every field comes from the MerchantData except the payer, which is the current account,
        // and remark, which is always empty.
        Map<String, String> params = new HashMap<>();
        params.put("salerMerchantNo", data.merchantNo);
        params.put("merchantShopName", data.merchantShopName);
        params.put("goodsName", data.goodsName);
        params.put("goodsCode", data.goodsCode);
        params.put("orderAmount", data.orderAmount);
        params.put("payerUserNo", AccountUtils.getAccountNo());
        params.put("receivablesCode", data.receivablesCode);
        params.put("remark", "");

        postReceivablesOrder(params);
    }

    /**
     * 创建收款码订单
     */
    private void postReceivablesOrder(Map<String, String> params) {

        // If buildDataParam throws, the error is logged and the request is still sent with only
        // the "service" pair.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        try {
            nameValuePairs.add(new BasicNameValuePair("service", "mcCode"));
            nameValuePairs.add(new BasicNameValuePair("data", buildDataParam(params)));
        } catch (Exception e) {
            LogUtils2.logErrorThrowable(e);
        }

        final String serviceUrl = UrlConfig.getInstance().receivablesCodeBaseUrl;
        String url = buildUrl(serviceUrl, "createReceivablesCodeOrder.do?", nameValuePairs);
        // The error listener here is this manager, not receivablesCallback, so the activity's
        // callback runs only when a response is delivered.
        final ApiRequest request = new ApiRequest(
                Request.Method.GET, url, null, receivablesListener, this);
        RequestManager.getInstance().addToRequestQueueWithoutCache(request, this);

    }

    /**
     * 查询收款码是否支付成功
     * @param onlineOrderCode 订单号
     * @param listener  成功回调
     * @param errorListener 错误回调
     */
    public void queryPaySuccess(String onlineOrderCode,
                                      Response.Listener<ApiResponse> listener,
                                      Response.ErrorListener errorListener) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("merchantOrderId", onlineOrderCode);
            // The params become {"merchantOrderId":"<id>"}, which is passed through DataEncoder
            // and then URL-encoded on the next lines before going into the "data" pair.
            String data = DataEncoder.encode(new JSONObject(params).toString());
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("service", "queryPaySuccess"));
            nameValuePairs.add(new BasicNameValuePair("data",
                    URLEncoder.encode(data, "UTF-8")));
            final String serviceUrl = UrlConfig.getInstance().paySuccessBaseUrl;
            String url = buildUrl(serviceUrl, "queryPaySuccess.do?", nameValuePairs);
            ApiRequest request = new ApiRequest(
                    Request.Method.GET, url, null, listener, errorListener);
            // No instance callback is involved; the success and error listeners passed in by the
            // caller receive the outcome directly.
            RequestManager.getInstance().addToRequestQueueWithoutCache(request, this);

        } catch (UnsupportedEncodingException e) {
            LogUtils2.logErrorThrowable(e);
        }
    }

    /**
     * 白名单校验成功回调
     */
    private Response.Listener<ApiResponse> whiteLinkListener = new Response.Listener<ApiResponse>() {
        // Copies responseCode and status into the response. If either key is missing, the
        // exception is printed and whiteLinkCallback gets null. A null response or JSON gives
        // the callback null.
        @Override
        public void onResponse(ApiResponse response) {
            if(response != null && response.getResponseJson() != null){
                try {
                    JSONObject object = response.getResponseJson();
                    response.setResponseCode(object.getString("responseCode"));
                    response.setResultData(object.getString("status"));
                    whiteLinkCallback.onResult(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    whiteLinkCallback.onResult(null);
                }
            }else{
                whiteLinkCallback.onResult(null);
            }
        }
    };

    /**
     * Shared error listener for the white-link request only: it shows the error as a toast and
     * then reports null through whiteLinkCallback.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ToastHelper.showToast(ErrorHelper.getErrorMessage(error));
            whiteLinkCallback.onResult(null);
        }
    };

    /**
     * 白名单接口
     * @param url 域名链接
     */
    public void validateWhiteLink(String url) {
        try {
            // Only the link is URL-encoded; platForm is always "02" and version is the app's
            // version name.
            String cardUrl = serverUrl
                    + "validWhiteLink.do?url="
                    + URLEncoder.encode(url, "utf-8") + "&platForm=02&version=" + DeviceInfo.getVersionName(EPAFusionState.getAppContext());
            ApiRequest cardRequest = new ApiRequest(Request.Method.GET, cardUrl, null, whiteLinkListener, errorListener);
            RequestManager.getInstance().addToRequestQueueWithoutCache(cardRequest, this);

        } catch (UnsupportedEncodingException e) {
        }
    }

}
