/*
 * A network helper for the SMS step of the pay-password reset. One call asks the server to send a
 * verification SMS. The other submits the card number, pay order id, certificate number, SMS code
 * and merchant order ids for checking. Both encrypt their JSON parameters into a "data" form field
 * and POST to the configured baseUrl plus a fixed path. Each reply is wrapped in
 * FindPayPwdMethodBean and handed to the callback set for that call.
 */
package com.mivaro.mobile.paysdk.kernel.password.flow;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.mivaro.mobile.paysdk.kernel.config.ConfigManager;
import com.mivaro.mobile.paysdk.kernel.password.model.FindPayPwdMethodBean;
import com.mivaro.mobile.paysdk.kernel.utils.AesCrypto;
import com.mivaro.mobile.paysdk.kernel.utils.net.BaseNetHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.FormPostRequest;
import com.mivaro.mobile.paysdk.kernel.utils.net.RequestQueueManager;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 短信验证
 */
public class SmsVerifyApi extends BaseNetHelper {

    /**
     * Read when the response arrives; if a callback is still null then, its response is dropped.
     */
    private ResponseCallback<FindPayPwdMethodBean> sendSmsCallback = null;
    private ResponseCallback<FindPayPwdMethodBean> verifyCallback = null;

    /**
     * 设置发送短信回调监听
     */
    public void setSendSmsCallback(ResponseCallback<FindPayPwdMethodBean> statusUpdCallback) {
        this.sendSmsCallback = statusUpdCallback;
    }

    /**
     * 设置验证短信回调监听
     */
    public void setVerifyCallback(ResponseCallback<FindPayPwdMethodBean> verifyCallback) {
        this.verifyCallback = verifyCallback;
    }


    @SuppressWarnings("unchecked")
    public void sendValidateSms() {
        String URL = "sdkResetPwd/sendValidateSMS.do?";
        String baseUrl = ConfigManager.getInstance().baseUrl;
        // form表单参数
        Map<String, Object> params = new HashMap<>();
        // The map is empty, so the encrypted payload is always the JSON text "{}".
        String jsonStr = JSON.toJSONString(params);

        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("data", AesCrypto.localEncrypt(jsonStr));

        FormPostRequest request = new FormPostRequest(Request.Method.POST, baseUrl + URL, reqMap, sendSmsListener, this);

        // 添加到队列
        RequestQueueManager.getInstance().addToRequestQueue(request);
    }


    @SuppressWarnings("unchecked")
    public void validateCertAndSms(String cardNo, String payOrderId, String certNo, String smsCode, String[] merchantOrderIds) {
        String URL = "sdkResetPwd/validateCertNoAndSMS.do?";
        String baseUrl = ConfigManager.getInstance().baseUrl;
        // form表单参数
        Map<String, Object> params = new HashMap<>();
        params.put("cardNo", cardNo);
        params.put("payOrderId", payOrderId);
        params.put("certNo", certNo);
        params.put("smsCode", smsCode);
        // Serialized as a JSON array alongside the other fields.
        params.put("merchantOrderIds", merchantOrderIds);
        String jsonStr = JSON.toJSONString(params);

        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("data", AesCrypto.localEncrypt(jsonStr));

        FormPostRequest request = new FormPostRequest(Request.Method.POST, baseUrl + URL, reqMap, verifyListener, this);

        // 添加到队列
        RequestQueueManager.getInstance().addToRequestQueue(request);
    }

    private Response.Listener<NetResponse> sendSmsListener = new Response.Listener<NetResponse>() {
        @Override
        public void onResponse(NetResponse response) {
            // A null response or an unset callback leads to no notification.
            if (null != response && null != sendSmsCallback) {
                FindPayPwdMethodBean responseBean = new FindPayPwdMethodBean(response.getResponseJson());
                sendSmsCallback.onUpdate(responseBean);
            }
        }
    };

    private Response.Listener<NetResponse> verifyListener = new Response.Listener<NetResponse>() {
        @Override
        public void onResponse(NetResponse response) {
            // Mirrors sendSmsListener but reports to the verification callback.
            if (null != response && null != verifyCallback) {
                FindPayPwdMethodBean responseBean = new FindPayPwdMethodBean(response.getResponseJson());
                verifyCallback.onUpdate(responseBean);
            }
        }
    };
}
