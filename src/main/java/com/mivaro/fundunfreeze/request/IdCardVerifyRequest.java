/*
 * Posts idNo, certInfo, validateId and verifyType as the verifyIdCard action and routes the answer
 * by responseCode to one of three listener methods; transport failures go to onError.
 */
package com.mivaro.fundunfreeze.request;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 身份证信息核验: 返回码 0000 经 onUnfreezeResponse 交回(解冻成功), 5015 需登录, 其他返回码提示说明
 */
public class IdCardVerifyRequest {

    /**
     * SmsCodeRequest's listener extends this interface, so both requests share the same seven
     * callbacks.
     */
    public interface IdCardVerifyListener {
        void onIdCardInfoFail(String errorMsg);

        void onNeedLogin();

        void onSuccess();

        void onError(String errorMsg);

        void onFail(String errorMsg);

        void onResponse(String responseString);

        void onUnfreezeResponse(String responseString);
    }

    private final IdCardVerifyListener listener;
    private final JSONObject data = new JSONObject();

    /**
     * @param idNo       证件号
     * @param certInfo   识别出的证件信息
     * @param validateId 短信验证返回的随机串
     * @param verifyType 核验方式
     */
    public IdCardVerifyRequest(Activity activity, IdCardVerifyListener listener, String idNo, String certInfo,
                               String validateId, String verifyType) {
        this.listener = listener;
        try {
            data.put("idNo", idNo);
            data.put("certInfo", certInfo);
            data.put("validateId", validateId);
            data.put("verifyType", verifyType);
        } catch (JSONException e) {
            // 键值均为字符串, 不会发生
        }
    }

    public void send() {
        UnfreezeRequest.post("verifyIdCard", data, new UnfreezeRequest.Answer() {
            @Override
            public void onAnswer(JSONObject result) {
                // Checked in order: 5015 first, then 0000; any other value, including the empty
                // string of a missing code, ends in onFail.
                String code = result.optString("responseCode");
                if ("5015".equals(code)) {
                    listener.onNeedLogin();
                } else if ("0000".equals(code)) {
                    // The code itself, always "0000" here, is passed as the response string.
                    listener.onUnfreezeResponse(code);
                } else {
                    // responseMsg may be absent, in which case the listener gets an empty string.
                    listener.onFail(result.optString("responseMsg"));
                }
            }

            @Override
            public void onError(String errorMsg) {
                listener.onError(errorMsg);
            }
        });
    }
}
