/*
 * Posts a card number and order id to the checkRiskBankCard service and relays the result. On
 * failure the server message is kept and the error code is dropped.
 */
package com.mivaro.mobile.epa.riskcheckmanager.helper;

import com.mivaro.mobile.epa.riskcheckmanager.net.RcmRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡号检测
 */
public class BankCardCheckHelper {

    public interface CheckResultCallback {
        void onSuccess(JSONObject result);

        void onFail(String errorMsg);
    }

    public void check(String cardNo, String orderId, final CheckResultCallback callback) {
        // Values are put as given; with org.json, putting null removes the key, so a null argument
        // leaves that key out of the body.
        JSONObject data = new JSONObject();
        try {
            data.put("orderId", orderId);
            data.put("cardNo", cardNo);
        } catch (JSONException e) {
            // 键值均为字符串, 不会发生
        }
        RcmRequest.send("checkRiskBankCard", data, new RcmRequest.Listener() {
            @Override
            public void onSuccess(JSONObject result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                callback.onFail(errorMsg);
            }
        });
    }
}
