/*
 * Sends three encrypted activation requests: ask for an SMS code, validate that code, and submit
 * user details. Each request serializes its parameters to JSON with fastjson and encrypts the
 * result with AesCrypto.localEncrypt. The encrypted string is sent as the single "data" parameter
 * in a CashierBeanRequest to a path under PayConfig's baseUrl. Each request type has a Volley
 * success listener field that forwards the NetResponse to the caller's callback for that request,
 * registered through the matching setter. All three requests share one error handler, which hides
 * the progress view and shows a toast.
 */
package com.mivaro.mobile.paysdk.pay.activation.net;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.BaseNetHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.NeedLogonError;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.RequestQueueManager;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.kernel.utils.AesCrypto;
import com.mivaro.mobile.paysdk.pay.common.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.config.PayConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 激活网络请求
 */

public class ActivationNetHelper extends BaseNetHelper {
    public ActivationNetHelper() {
    }

    /**
     * Reads smsListener only when the reply arrives, so the setter may be called after
     * sendSMSCodeRequest as long as it runs before the response. If no callback is set by then,
     * the response is dropped.
     */
    private Response.Listener<NetResponse> mSMSListener = new Response.Listener<NetResponse>() {
        @Override
        public void onResponse(NetResponse response) {
            if (smsListener != null) {
                smsListener.onUpdate(response);
            }
        }
    };

    /**
     * Same pattern for the code-validation reply: it is forwarded to smsValidateListener if one is
     * set at that moment, otherwise discarded.
     */
    private Response.Listener<NetResponse> mValidateSMSListener = new Response.Listener<NetResponse>() {
        @Override
        public void onResponse(NetResponse response) {
            if (smsValidateListener != null) {
                smsValidateListener.onUpdate(response);
            }
        }
    };

    /**
     * Forwards the user-info submission reply to payPasswordListener, despite the field name,
     * because completeUserInfo is the only request that uses this listener.
     */
    private Response.Listener<NetResponse> mcompleteUserInfoListener = new Response.Listener<NetResponse>() {
        @Override
        public void onResponse(NetResponse response) {
            if (payPasswordListener != null) {
                payPasswordListener.onUpdate(response);
            }
        }
    };

    /**
     * Each callback slot holds one receiver. Calling a setter again replaces the earlier callback,
     * and only the latest one is notified.
     */
    private ResponseCallback<NetResponse> smsListener;//通知短信验证码listener
    private ResponseCallback<NetResponse> smsValidateListener;//通知验证验证码listener
    private ResponseCallback<NetResponse> payPasswordListener;//通知设置密码listener

    public void setSMSCodeListener(ResponseCallback<NetResponse> smsListener) {
        this.smsListener = smsListener;
    }

    public void setValidateSMSCodeListener(ResponseCallback<NetResponse> smsValidateListener) {
        this.smsValidateListener = smsValidateListener;
    }

    public void setPayPasswordListener(ResponseCallback<NetResponse> payPasswordListener) {
        this.payPasswordListener = payPasswordListener;
    }

    /**
     * 发送通知获取验证码请求
     *
     * @param phone 手机号
     */
    public void sendSMSCodeRequest(String phone) {
        // This endpoint reads the number under "mobilenum", while the validation request below
        // sends it as "phoneNo". Keep each key as it is.
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobilenum", phone);
        String str = JSON.toJSONString(map);
        LogUtil.log(str);
        List<NameValuePair> mparams = new ArrayList<NameValuePair>();
        // The whole JSON object becomes one encrypted string, so the server receives no plain
        // fields.
        String encryStr = AesCrypto.localEncrypt(str);
        mparams.add(new BasicNameValuePair("data", encryStr));
        // baseUrl is joined to the relative path with no separator, so it has to end with "/".
        StringBuffer sendSMSUrl = new StringBuffer(PayConfig.getInstance().baseUrl).append("user/sendPhoneValidateCode.do");
        // Uses the list-of-pairs constructor with no explicit HTTP method. completeUserInfo
        // instead passes POST and a Map, so the method here is whatever CashierBeanRequest picks
        // by default.
        CashierBeanRequest request = new CashierBeanRequest(sendSMSUrl.toString(), mparams, mSMSListener, handlerErrorListener());
        RequestQueueManager.getInstance().addToRequestQueue(request, this);
    }

    /**
     * 短信验证请求
     *
     * @param phone   手机号
     * @param smsCode 验证码
     */
    public void sendValidateSmsRequest(String phone, String smsCode) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("phoneNo", phone);
        map.put("smsCode", smsCode);
        String str = JSON.toJSONString(map);
        List<NameValuePair> mparams = new ArrayList<NameValuePair>();

        String encryStr = AesCrypto.localEncrypt(str);
        mparams.add(new BasicNameValuePair("data", encryStr));
        StringBuffer sendSMSUrl = new StringBuffer(PayConfig.getInstance().baseUrl).append("user/validateBindPhoneCode.do");
        CashierBeanRequest request = new CashierBeanRequest(sendSMSUrl.toString(), mparams, mValidateSMSListener, handlerErrorListener());
        RequestQueueManager.getInstance().addToRequestQueue(request, this);

    }

    /**
     * 完成用户信息完整性
     *
     * @param map 用户信息参数
     */
    public void completeUserInfo(Map<String, Object> map) {
        // Values are Objects, so fastjson serializes any nested values in the caller's map into
        // the encrypted payload.
        String str = JSON.toJSONString(map);
        Map<String, String> mparams = new HashMap<String, String>();

        String encryStr = AesCrypto.localEncrypt(str);
        mparams.put("data", encryStr);
        StringBuffer sendSMSUrl = new StringBuffer(PayConfig.getInstance().baseUrl).append("user/sdkCompleteUserInfo.do");
        CashierBeanRequest request = new CashierBeanRequest(Request.Method.POST, sendSMSUrl.toString(), mparams, mcompleteUserInfoListener, handlerErrorListener());
        RequestQueueManager.getInstance().addToRequestQueue(request, this);
    }


    /**
     * Builds a new error listener for each request. The progress view is dismissed on every
     * failure. A NeedLogonError then returns early, so no toast is shown for it. Any other error
     * shows the text that NetErrorHelper derives from it.
     */
    private Response.ErrorListener handlerErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ProgressView.getInstance().dismissProgress();
                if (volleyError instanceof NeedLogonError) {
                    return;
                }
                ToastUtil.showMessage(NetErrorHelper.getErrorMessage(volleyError));
            }
        };
    }
}
