/*
 * Lists the merchants signed under one quick-pay agreement. queryMerchantSignList encrypts the
 * agreement's ID and type into a single data query parameter and sends a GET BankCardRequest. The
 * response listener hands the reply to handleMerchantSignListResponse, which gives the caller the
 * result JSON on success or a code and message on failure. Network errors go straight to onFailure
 * with an empty code.
 */
package com.mivaro.mobile.epa.bankcard.quickpay;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.bankcard.config.FtisUrls;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 签约商户列表
 */
public class MerchantSignListService {
    /**
     * A null bean or null result gives onFailure("", "no_data"). Code "0000" passes the result
     * JSONObject itself to onSuccess, without wrapping or parsing it. Other codes forward the
     * server's code and message.
     */
    private void handleMerchantSignListResponse(NetworkBean response, MerchantSignListCallback callback) {
        if (response == null || response.getResult() == null) {
            if (callback != null) {
                callback.onFailure("", "no_data");
            }
            return;
        }
        String responseCode = response.getResponseCode();
        if ("0000".equals(responseCode)) {
            LogUtils.d("sendMerchantListReq", "onResponse: " + response.getResult().toString());
            if (callback != null) {
                callback.onSuccess(response.getResult());
            }
        } else {
            if (callback != null) {
                callback.onFailure(response.getResponseCode(), response.getResponseMsg());
            }
        }
    }

    /**
     * quickAuthId and quickAuthType identify the agreement. Neither appears as a visible query
     * parameter; both go only inside the encrypted data value.
     */
    public void queryMerchantSignList(String quickAuthId, String quickAuthType, final MerchantSignListCallback callback) {
        List<BasicNameValuePair> paramList = new ArrayList<>();

        Map<String, String> map = new HashMap<String, String>();
        map.put("quickAuthId", quickAuthId);//认证ID
        map.put("quickAuthType", quickAuthType);//认证类型
        JSONObject json = new JSONObject(map);
        paramList.add(new BasicNameValuePair("data", EpaEncrypt.pbeLocalEncrypt(json.toString())));

        StringBuffer url = new StringBuffer(FtisUrls.tradeFtisUrl);
        url.append("quickPayService/");
        url.append("merchantSignListQuery.do?");
        // The encrypted JSON is URL-encoded and appended after the "?", for example
        // .../merchantSignListQuery.do?data=<escaped ciphertext>.
        String paramtes = URLEncodedUtils.format(paramList, "UTF-8");
        String rquestUrl = url + paramtes;

        BankCardRequest request = new BankCardRequest(Request.Method.GET, rquestUrl, null, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean response) {
                handleMerchantSignListResponse(response, callback);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onFailure("", VolleyErrorHelper.getMessage(error));
                }
            }
        });
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }

    /**
     * onSuccess receives the raw result JSON. The caller extracts the merchant entries from it.
     */
    public interface MerchantSignListCallback {
        void onSuccess(JSONObject response);

        void onFailure(String errorCode, String errorMsg);
    }
}
