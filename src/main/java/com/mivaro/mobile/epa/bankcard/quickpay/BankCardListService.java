/*
 * Fetches the user's bank card list from the trade server with a GET through the shared Volley
 * queue and reports the outcome through a callback. queryBankCardList builds the URL and queues a
 * BankCardRequest. Its success listener hands the NetworkBean to handleBankCardListResponse, which
 * parses the result into a BankCardInfoResponse, while transport errors go straight to onFailure.
 * With a null callback every outcome is silently dropped.
 */
package com.mivaro.mobile.epa.bankcard.quickpay;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.bankcard.config.FtisUrls;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import org.json.JSONException;

/**
 * 银行卡列表服务，与服务器交互获取银行卡列表。
 */
public class BankCardListService {
    /**
     * Turns a delivered response into one callback. A missing bean or result gives ("",
     * "no_data"). Code "0000" with parseable JSON gives onSuccess. A parse error gives onFailure
     * with the exception message. Any other code passes the server's own code and message through.
     */
    private void handleBankCardListResponse(NetworkBean response, BankCardListCallback callback) {
        if (response == null || response.getResult() == null) {
            if (callback != null) {
                callback.onFailure("", "no_data");
            }
            return;
        }
        String responseCode = response.getResponseCode();
        if ("0000".equals(responseCode)) {
            LogUtils.d("sendBankCardInfoReq", "onResponse: " + response.getResult().toString());
            if (callback != null) {
                com.mivaro.mobile.epa.bankcard.model.BankCardInfoResponse bankCardInfoResponse = new com.mivaro.mobile.epa.bankcard.model.BankCardInfoResponse();
                try {
                    // On a JSONException the method returns early, so onSuccess is never called
                    // with a partly filled object.
                    bankCardInfoResponse.parseJson(response.getResult());
                } catch (JSONException e) {
                    LogUtils.e("", e.getStackTrace().toString());
                    callback.onFailure("", e.getMessage());
                    return;
                }
                callback.onSuccess(bankCardInfoResponse);
            }
        } else {
            if (callback != null) {
                callback.onFailure(response.getResponseCode(), response.getResponseMsg());
            }
        }
    }

    public void queryBankCardList(final BankCardListCallback callback) {
        // The path ends with "?" but no query parameters are appended to it.
        StringBuffer url = new StringBuffer(FtisUrls.tradeFtisUrl);
        url.append("quickPayService/");
        url.append("bankCardListQuery.do?");
        LogUtils.i("sendBankCardInfoReq", url.toString());

        BankCardRequest bankCardRequest = new BankCardRequest(Request.Method.GET, url.toString(),
                null, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean response) {
                handleBankCardListResponse(response, callback);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onFailure("", VolleyErrorHelper.getMessage(error));
                }
            }
        });
        // Results arrive later through the listeners above; this method returns as soon as the
        // request is queued.
        VolleyRequestController.getInstance().addToRequestQueue(bankCardRequest);
    }

    /**
     * Each queryBankCardList call ends in one of these two methods. errorCode is empty for local
     * failures (no data, parse error, network error) and holds the server's code otherwise.
     */
    public interface BankCardListCallback {
        void onSuccess(com.mivaro.mobile.epa.bankcard.model.BankCardInfoResponse response);

        void onFailure(String errorCode, String errorMsg);
    }
}
