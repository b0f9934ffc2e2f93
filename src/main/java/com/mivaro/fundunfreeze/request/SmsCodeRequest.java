/*
 * One class serves two actions: an empty or null code posts sendSmsCode, a non-empty one posts
 * checkSmsCode, with the choice fixed in the constructor.
 */
package com.mivaro.fundunfreeze.request;

import android.app.Activity;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信验证码: 不带验证码时按证件号向本人手机发送验证码(成功 onSuccess), 带验证码时核对,
 * 通过后的随机串(validateId)经 onResponse 交回; 5015 需登录, 其他返回码提示说明
 */
public class SmsCodeRequest {

    public interface SmsCodeListener extends IdCardVerifyRequest.IdCardVerifyListener {
    }

    private final SmsCodeListener listener;
    private final JSONObject data = new JSONObject();
    private final boolean checking;

    public SmsCodeRequest(Activity activity, String smsCode, String validateId, String mobileNo, String idNo,
                          SmsCodeListener listener) {
        this.listener = listener;
        // TextUtils.isEmpty treats null and "" alike, so both mean a send.
        checking = !TextUtils.isEmpty(smsCode);
        try {
            data.put("smsCode", smsCode);
            data.put("validateId", validateId);
            data.put("mobileNo", mobileNo);
            data.put("idNo", idNo);
        } catch (JSONException e) {
            // 键值均为字符串, 不会发生
        }
    }

    public void send() {
        UnfreezeRequest.post(checking ? "checkSmsCode" : "sendSmsCode", data, new UnfreezeRequest.Answer() {
            @Override
            public void onAnswer(JSONObject result) {
                String code = result.optString("responseCode");
                // Example: a check answered 0000 with validateId "x" calls onResponse("x"); the
                // same 0000 for a send calls onSuccess; 5015 wins for either, and any other code
                // calls onFail with responseMsg.
                if ("5015".equals(code)) {
                    listener.onNeedLogin();
                } else if (!"0000".equals(code)) {
                    listener.onFail(result.optString("responseMsg"));
                } else if (checking) {
                    // A missing validateId in a passing answer yields an empty string.
                    listener.onResponse(result.optString("validateId"));
                } else {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(String errorMsg) {
                listener.onError(errorMsg);
            }
        });
    }
}
