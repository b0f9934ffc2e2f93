/*
 * The constructor builds the JSON body once; send posts it as the submitIdCardInfo action through
 * UnfreezeRequest and passes the answer's responseCode, or a transport error, to the listener.
 */
package com.mivaro.fundunfreeze.request;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人工审核时提交证件上的姓名、证件号与有效期; 返回码交 onResponse
 */
public class IdCardOcrRequest {

    public interface IdCardOcrListener {
        void onResponse(String responseString);

        void onRequestError(String errorMsg);
    }

    private final IdCardOcrListener listener;
    private final JSONObject data = new JSONObject();

    public IdCardOcrRequest(Activity activity, IdCardOcrListener listener, String name, String idNo, String validDate) {
        this.listener = listener;
        try {
            // A null value removes the key in org.json, so a missing field is simply absent from
            // the body.
            data.put("name", name);
            data.put("idNo", idNo);
            data.put("validDate", validDate);
        } catch (JSONException e) {
            // 键值均为字符串, 不会发生
        }
    }

    public void send() {
        UnfreezeRequest.post("submitIdCardInfo", data, new UnfreezeRequest.Answer() {
            @Override
            public void onAnswer(JSONObject result) {
                // A missing code gives an empty string, never null, since UnfreezeRequest also
                // replaces a null result with an empty object.
                listener.onResponse(result.optString("responseCode"));
            }

            @Override
            public void onError(String errorMsg) {
                listener.onRequestError(errorMsg);
            }
        });
    }
}
