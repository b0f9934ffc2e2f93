/*
 * Sends two requests to the fund service: queryProductInfo by product id, and openAccount with the
 * user's product code, certificate number and card name from AccountUtils. Both go through send,
 * which encrypts the JSON payload and posts it to a URL built from the service name. Results reach
 * callers only through the two callbacks, which must be set before a request is made. If a
 * callback is null when the response arrives, that response is dropped.
 */
package com.mivaro.epa_plugin.bankcardmanager.helper;

import com.android.volley.Response;
import com.mivaro.epa_plugin.bankcardmanager.bean.ProductInfo;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.net.ApiRequest;
import com.mivaro.epa_plugin.net.BaseService;
import com.mivaro.epa_plugin.net.RequestManager;
import com.mivaro.epa_plugin.net.ResponseCallback;
import com.mivaro.epa_plugin.net.model.ApiResponse;
import com.mivaro.epa_plugin.utils.AccountUtils;
import com.mivaro.epa_plugin.utils.DataEncoder;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 开卡成功后的零钱宝: 查询产品信息(是否已开户、协议地址), 一键开户. 请求发往基金服务.
 */
public class CardActionHelper extends BaseService {

    private ResponseCallback<ApiResponse> productInfoCallback;
    private ResponseCallback<ApiResponse> openAccountCallback;

    public void setProductInfoCallback(ResponseCallback<ApiResponse> callback) {
        productInfoCallback = callback;
    }

    public void setOpenAccountCallback(ResponseCallback<ApiResponse> callback) {
        openAccountCallback = callback;
    }

    /**
     * 结果的 object 为 ProductInfo
     */
    public void queryProductInfo(String productId) {
        JSONObject data = new JSONObject();
        try {
            data.put("productId", productId);
        } catch (JSONException e) {
            // 字符串字段, 不会失败
        }
        send("queryProductInfo", data, new Response.Listener<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
                // Uses the data object when there is one and falls back to the whole JSON object
                // of the response otherwise. The ProductInfo built from it is attached to the
                // response for the callback to read.
                JSONObject info = response.getData() != null ? response.getData() : response.getJsonObject();
                response.setObject(new ProductInfo(info));
                if (productInfoCallback != null) {
                    productInfoCallback.onResult(response);
                }
            }
        });
    }

    public void openAccount() {
        JSONObject data = new JSONObject();
        try {
            // These values are read from AccountUtils at call time, so they reflect the account
            // current at that moment.
            data.put("productCode", AccountUtils.getProductCode());
            data.put("certNo", AccountUtils.getCertNo());
            data.put("cardName", AccountUtils.getCardName());
        } catch (JSONException e) {
            // 字符串字段, 不会失败
        }
        send("openAccount", data, new Response.Listener<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
                if (openAccountCallback != null) {
                    openAccountCallback.onResult(response);
                }
            }
        });
    }

    private void send(String service, JSONObject data, Response.Listener<ApiResponse> listener) {
        // The service name appears twice, as the "service" form field and in the URL path. For
        // example, "openAccount" posts to fundServiceBaseUrl followed by "openAccount.do".
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("service", service));
        // Only the encrypted form of the JSON text is sent, under "data".
        params.add(new BasicNameValuePair("data", DataEncoder.encrypt(data.toString())));
        ApiRequest request = new ApiRequest(UrlConfig.getInstance().fundServiceBaseUrl + service + ".do", params,
                listener, this);
        // Queued without cache, with this service instance passed along with the request.
        RequestManager.getInstance().addToRequestQueueWithoutCache(request, this);
    }
}
