/*
 * Sends the reset and apply-to-set password requests, which carry only the app token. Both build a
 * JSON body with appToken and hand it to PayPwdSetter.send under a different service name. Each
 * response is reduced to a success flag plus message for the listener.
 */
package com.mivaro.mobile.epa.paypwdmanager.business;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 不经风险验证的重置与设置支付密码请求, 与设置密码同发往交易服务的 paymentPassWord/
 */
public class PayPwdModel {

    public interface PayPwdEventListener {
        void onResult(boolean isSuccess, String resultMsg);
    }

    public void resetPayPwd(PayPwdEventListener listener) {
        send("resetPayPwd", listener);
    }

    public void setPayPwd(PayPwdEventListener listener) {
        send("applySetPayPwd", listener);
    }

    /**
     * The service name picks the endpoint: resetPayPwd goes to paymentPassWord/resetPayPwd.do and
     * applySetPayPwd goes to paymentPassWord/applySetPayPwd.do.
     */
    private void send(String service, final PayPwdEventListener listener) {
        JSONObject data = new JSONObject();
        try {
            // A JSONException here is ignored, so the request is still sent, without appToken.
            data.put("appToken", RiskTokenUtil.getInstance().getToken());
        } catch (JSONException ignored) {
        }
        new PayPwdSetter().send(service, data, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean response) {
                // Only response code "0000" counts as success, and the server message is passed
                // along in both cases. A Volley failure instead reports false with a message from
                // VolleyErrorHelper.
                listener.onResult("0000".equals(response.getResponseCode()), response.getResponseMsg());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onResult(false, VolleyErrorHelper.getMessage(error));
            }
        });
    }
}
