/*
 * Cancels quick-pay agreements in one server call. batchCancelContract packs its arguments into a
 * JSON object and encrypts it into a single data query parameter. It then sends that as a GET
 * BankCardRequest. The response listener passes the reply to handleContractCancelResponse, which
 * reports success with the raw NetworkBean or failure with a code and message. Network errors go
 * straight to onFailure with an empty code.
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
 * 解约服务，与后台交互批量解约。
 */
public class ContractCancelService {
    /**
     * A null bean or null result gives onFailure("", "no_data"). Code "0000" passes the whole bean
     * to onSuccess, not a parsed model. Any other code forwards the server's code and message.
     */
    private void handleContractCancelResponse(NetworkBean response, ContractCancelCallback callback) {
        if (response == null || response.getResult() == null) {
            if (callback != null) {
                callback.onFailure("", "no_data");
            }
            return;
        }
        String responseCode = response.getResponseCode();
        if ("0000".equals(responseCode)) {
            LogUtils.d("sendDeleteReq", "onResponse: " + response.getResult().toString());
            if (callback != null) {
                callback.onSuccess(response);
            }
        } else {
            if (callback != null) {
                callback.onFailure(response.getResponseCode(), response.getResponseMsg());
            }
        }
    }

    /**
     * All five values travel only inside the encrypted payload. list is a String, so it goes into
     * the JSON as a string value and not as an array.
     */
    public void batchCancelContract(String cancelType, String quickAuthId, String quickAuthType,
                                    String list, String payPwdValidateId,
                                    final ContractCancelCallback callback) {
        List<BasicNameValuePair> paramList = new ArrayList<>();

        Map<String, String> map = new HashMap<String, String>();
        map.put("cancelType", cancelType);
        map.put("quickAuthId", quickAuthId);//需要进行解约的协议标识ID
        map.put("quickAuthType", quickAuthType);//需要进行解约的协议标识类型
        map.put("list", list);
        map.put("payPwdValidateId", payPwdValidateId);
        JSONObject json = new JSONObject(map);
        paramList.add(new BasicNameValuePair("data", EpaEncrypt.pbeLocalEncrypt(json.toString())));

        StringBuffer url = new StringBuffer(FtisUrls.tradeFtisUrl);
        url.append("quickPayService/");
        url.append("batchCancelContract.do?");
        // The ciphertext is URL-encoded in UTF-8 after encryption, so any reserved characters in
        // it survive inside the query string.
        String paramtes = URLEncodedUtils.format(paramList, "UTF-8");
        // The base already ends with "?", giving for example
        // .../quickPayService/batchCancelContract.do?data=<escaped ciphertext>.
        String rquestUrl = url + paramtes;

        BankCardRequest request = new BankCardRequest(Request.Method.GET, rquestUrl, null, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean response) {
                handleContractCancelResponse(response, callback);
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
     * onSuccess receives the full NetworkBean. The caller reads any result fields from it.
     */
    public interface ContractCancelCallback {
        void onSuccess(NetworkBean response);

        void onFailure(String errorCode, String errorMsg);
    }
}
