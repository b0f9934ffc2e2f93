/*
 * Asks the server which RCS entries can be signed for a payment type and business type.
 * querySignableRcsInfoList encrypts both values into a single data query parameter and sends a GET
 * BankCardRequest. The response listener passes the reply to handleSignableRcsResponse, which
 * gives the caller the whole NetworkBean on success or a code and message on failure. Network
 * errors go straight to onFailure with an empty code.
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

public class SignableRcsInfoService {

    /**
     * A null bean or null result gives onFailure("", "no_data"). Code "0000" passes the whole bean
     * to onSuccess, and the caller reads the list from its result. Other codes forward the
     * server's code and message.
     */
    private void handleSignableRcsResponse(NetworkBean response, SignableRcsCallback callback) {
        if (response == null || response.getResult() == null) {
            if (callback != null) {
                callback.onFailure("", "no_data");
            }
            return;
        }
        LogUtils.d("sendBankCardInfoReq2", response.getResult().toString());
        String responseCode = response.getResponseCode();
        if ("0000".equals(responseCode)) {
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
     * payTypeCode and bussinessType travel only inside the encrypted payload.
     */
    public void querySignableRcsInfoList(String payTypeCode, String bussinessType,
                                         final SignableRcsCallback callback) {
        List<BasicNameValuePair> paramList = new ArrayList<>();

        Map<String, String> map = new HashMap<String, String>();
        map.put("payTypeCode", payTypeCode);//支付方式
        map.put("bussinessType", bussinessType);//业务类型
        JSONObject json = new JSONObject(map);
        paramList.add(new BasicNameValuePair("data", EpaEncrypt.pbeLocalEncrypt(json.toString())));

        StringBuffer url = new StringBuffer(FtisUrls.tradeFtisUrl);
        url.append("quickPayService/");
        url.append("querySignableRcsInfoList.do?");
        String paramtes = URLEncodedUtils.format(paramList, "UTF-8");
        // The base already ends with "?", giving for example
        // .../querySignableRcsInfoList.do?data=<escaped ciphertext>.
        String rquestUrl = url + paramtes;
        LogUtils.i("sendBankCardInfoReq2", url + "\n" + json.toString());

        BankCardRequest request = new BankCardRequest(Request.Method.GET, rquestUrl, null, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean response) {
                handleSignableRcsResponse(response, callback);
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
     * Receives the outcome of querySignableRcsInfoList. errorCode is empty when data is missing or
     * the network call fails.
     */
    public interface SignableRcsCallback {
        void onSuccess(NetworkBean response);

        void onFailure(String errorCode, String errorMsg);
    }
}
