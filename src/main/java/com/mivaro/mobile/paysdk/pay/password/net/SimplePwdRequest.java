/*
 * Sends the password registration and quick-payment setting requests over Volley. Each send method
 * serializes its parameters to JSON with fastjson and encrypts the string with
 * AesCrypto.localEncrypt. It posts that as the form field "data" to a path under PayConfig's base
 * URL, queued through RequestQueueManager. Responses reach the ChangeGuideListener set by
 * setCallback, while network errors go to a shared error listener that never calls it.
 */
package com.mivaro.mobile.paysdk.pay.password.net;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.password.flow.ChangeGuideListener;
import com.mivaro.mobile.paysdk.kernel.utils.AesCrypto;
import com.mivaro.mobile.paysdk.kernel.utils.DeviceSupportUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.BaseNetHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.NeedLogonError;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.RequestQueueManager;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.common.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.config.PayConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 简易密码注册及免密支付设置网络层
 */
public class SimplePwdRequest extends BaseNetHelper {
    public ChangeGuideListener callback;
    
    private Response.Listener<NetResponse> registerListener = new Response.Listener<NetResponse>() {
        
        @SuppressWarnings("unchecked")
        @Override
        public void onResponse(NetResponse response) {
            // Any exception while reading the response or running the callback turns into onFail
            // with an empty message.
            try {
                String responseCode = response.getResponseCode();
                // Code "0000" calls onSuccess; any other code passes the server's message to
                // onFail.
                if ("0000".equals(responseCode)) {
                    callback.onSuccess();
                } else {
                    callback.onFail(response.getResponseMsg());
                }
            } catch (Exception e) {
                callback.onFail("");
            }
        }
    };
    
    public void sendRegisterRequest(Bundle data)
    {
        String url = PayConfig.getInstance().baseUrl;
        Map<String, String> param = new HashMap<String, String>();
        // Keys missing from the Bundle go in as null; PwdSetFragment's arguments supply
        // payOrderId, uuid and the password.
        param.put("payOrderId", data.getString("payOrderId"));   //支付单号
        param.put("paymentSimplepwd", data.getString("paymentSimplepwd")); //密码
        param.put("uuid", data.getString("uuid"));
        param.put("supportSecurityKeyboard", DeviceSupportUtil.getDeviceSupportCode());

        String body = JSON.toJSONString(param);
        Map<String, String> values = new HashMap<String, String>();
        values.put("data", AesCrypto.localEncrypt(body));
        CashierBeanRequest request = new CashierBeanRequest(Request.Method.POST, url+"simpwd/registSimplePwd.do?",
                values, registerListener, buildErrorListener());
        RequestQueueManager.getInstance().addToRequestQueue(request);
    }
    
    
    /**
     * 设置免密开关
     */
    private Response.Listener<NetResponse> jotPayListener = new Response.Listener<NetResponse>() {
        @SuppressWarnings("unchecked")
        @Override
        public void onResponse(NetResponse response) {
                // Same handling as registerListener but without the try block, so an exception
                // here propagates out of onResponse.
                String responseCode = response.getResponseCode();
                if ("0000".equals(responseCode)) {
                    callback.onSuccess();
                } else {
                    callback.onFail(response.getResponseMsg());
                }
        }
    };
    
    
    public void sendJotPayRequest(Bundle data) {
        String Url = PayConfig.getInstance().baseUrl;
        Map<String, String> param = new HashMap<String, String>();
        param.put("openJotPay", data.getString("openJotPay")); //1 开启 0 关闭
        String body = JSON.toJSONString(param);
        Map<String, String> values = new HashMap<String, String>();
        values.put("data", AesCrypto.localEncrypt(body));

        CashierBeanRequest request = new CashierBeanRequest(Request.Method.POST,Url + "user/jotPaySetting.do?",
                values, jotPayListener, buildErrorListener());
        RequestQueueManager.getInstance().addToRequestQueue(request);
    }
    
    
    /**
     * Must be called before sending, since both listeners use this field without a null check.
     */
    public void setCallback(ChangeGuideListener callback)
    {
        this.callback = callback;
    }
    
    /**
     * Dismisses the shared progress and toasts the message from NetErrorHelper, skipping the toast
     * for NeedLogonError. The ChangeGuideListener is not called, so callers get no onFail for
     * network errors.
     */
    private Response.ErrorListener buildErrorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                ProgressView.getInstance().dismissProgress();
                if (!(error instanceof NeedLogonError)) {
                    String errorMsg = NetErrorHelper.getErrorMessage(error);
                    ToastUtil.showMessage(errorMsg);
                }
            }
        };
    }
}
