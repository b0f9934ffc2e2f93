/*
 * A network helper for the pay-password reset flow. It fetches validation rules, checks a
 * quick-payment card, sets a new password and runs a separate simple-password reset. Each request
 * method builds a parameter map, serializes it to JSON with fastjson, encrypts it into one "data"
 * form field, and queues a POST to the configured baseUrl plus a fixed path. Responses arrive on
 * four listeners; three wrap the response JSON in FindPayPwdMethodBean, and the simple-password
 * one attaches a parsed SpecialSecurityInfoBean to the NetResponse. Callbacks and merchant order
 * ids are instance state, so the setters must run before the matching request.
 */
package com.mivaro.mobile.paysdk.kernel.password.flow;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.mivaro.mobile.paysdk.kernel.config.ConfigManager;
import com.mivaro.mobile.paysdk.kernel.password.model.FindPayPwdMethodBean;
import com.mivaro.mobile.paysdk.kernel.password.model.SpecialSecurityInfoBean;
import com.mivaro.mobile.paysdk.kernel.utils.AesCrypto;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.BaseNetHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.FormPostRequest;
import com.mivaro.mobile.paysdk.kernel.utils.net.RequestQueueManager;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改支付密码
 */
public class ResetPwdApi extends BaseNetHelper {

    /**
     * Each callback is read when the response arrives, not when the request is sent. If a callback
     * is null at that point, its listener drops the response silently.
     */
    private ResponseCallback<FindPayPwdMethodBean> ruleCallback = null;
    private ResponseCallback<FindPayPwdMethodBean> quickCardCallback = null;
    private ResponseCallback<FindPayPwdMethodBean> resetCallback = null;
    private ResponseCallback<NetResponse> simPwdCallback = null;

    /**
     * Sent with requestValidateRule and validateQuickCard only; the two reset calls do not include
     * it.
     */
    private String[] merchantOrderIds = null;


    /**
     * 设置商户订单号
     */
    public void setMerchantOrderIds(String[] merchantOrderIds) {
        // Stores the caller's array reference as given.
        this.merchantOrderIds = merchantOrderIds;
    }

    /**
     * 设置重置密码规则回调监听
     */
    public void setRuleCallback(ResponseCallback<FindPayPwdMethodBean> ruleCallback) {
        this.ruleCallback = ruleCallback;
    }

    /**
     * 设置快捷支付卡校验回调监听
     */
    public void setQuickCardCallback(ResponseCallback<FindPayPwdMethodBean> quickCardCallback) {
        this.quickCardCallback = quickCardCallback;
    }

    /**
     * 设置重置支付密码结果回调监听
     */
    public void setResetCallback(ResponseCallback<FindPayPwdMethodBean> resetCallback) {
        this.resetCallback = resetCallback;
    }

    /**
     * 设置comPwdUserResetSimPwd接口结果回调监听
     */
    public void setSimPwdCallback(ResponseCallback<NetResponse> simPwdCallback) {
        this.simPwdCallback = simPwdCallback;
    }

    @SuppressWarnings("unchecked")
    public void requestValidateRule(String payOrderId) {
        String URL = "sdkResetPwd/getValidateRule.do?";
        String baseUrl = ConfigManager.getInstance().baseUrl;
        // form表单参数
        Map<String, Object> params = new HashMap<>();
        params.put("payOrderId", payOrderId);
        // The array is serialized as a JSON array inside the encrypted payload.
        params.put("merchantOrderIds", merchantOrderIds);
        String jsonStr = JSON.toJSONString(params);

        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("data", AesCrypto.localEncrypt(jsonStr));

        FormPostRequest request = new FormPostRequest(Request.Method.POST, baseUrl + URL, reqMap, ruleListener, this);

        // 添加到队列
        RequestQueueManager.getInstance().addToRequestQueue(request);
    }

    @SuppressWarnings("unchecked")
    public void validateQuickCard(String cardNo, String payOrderId) {
        String URL = "sdkResetPwd/validateQuickCard.do?";
        String baseUrl = ConfigManager.getInstance().baseUrl;
        // form表单参数
        Map<String, Object> params = new HashMap<>();
        params.put("cardNo", cardNo);
        params.put("payOrderId", payOrderId);
        params.put("merchantOrderIds", merchantOrderIds);
        String jsonStr = JSON.toJSONString(params);

        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("data", AesCrypto.localEncrypt(jsonStr));

        FormPostRequest request = new FormPostRequest(Request.Method.POST, baseUrl + URL, reqMap, quickCardListener, this);

        // 添加到队列
        RequestQueueManager.getInstance().addToRequestQueue(request);
    }

    @SuppressWarnings("unchecked")
    public void resetPwd(String passWord, String pwdType) {
        String URL = "sdkResetPwd/resetPwd.do?";
        String baseUrl = ConfigManager.getInstance().baseUrl;
        // form表单参数
        Map<String, Object> params = new HashMap<>();
        params.put("passWord", passWord);
        params.put("pwdType", pwdType);
        String jsonStr = JSON.toJSONString(params);

        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("data", AesCrypto.localEncrypt(jsonStr));

        FormPostRequest request = new FormPostRequest(Request.Method.POST, baseUrl + URL, reqMap, resetListener, this);

        // 添加到队列
        RequestQueueManager.getInstance().addToRequestQueue(request);
    }

    @SuppressWarnings("unchecked")
    public void resetSimPwd(String passWord) {
        String URL = "sdkResetPwd/comPwdUserResetSimPwd.do?";
        String baseUrl = ConfigManager.getInstance().baseUrl;
        // form表单参数
        Map<String, Object> params = new HashMap<>();
        params.put("passWord", passWord);
        String jsonStr = JSON.toJSONString(params);

        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("data", AesCrypto.localEncrypt(jsonStr));

        FormPostRequest request = new FormPostRequest(Request.Method.POST, baseUrl + URL, reqMap, simPwdListener, this);

        // 添加到队列
        RequestQueueManager.getInstance().addToRequestQueue(request);
    }

    private Response.Listener<NetResponse> ruleListener = new Response.Listener<NetResponse>() {
        @Override
        public void onResponse(NetResponse response) {
            // A null response or a missing callback ends here with no notification to anyone.
            if (null != response && null != ruleCallback) {
                FindPayPwdMethodBean responseBean = new FindPayPwdMethodBean(response.getResponseJson());
                ruleCallback.onUpdate(responseBean);
            }
        }
    };

    private Response.Listener<NetResponse> quickCardListener = new Response.Listener<NetResponse>() {
        @Override
        public void onResponse(NetResponse response) {
            if (null != response && null != quickCardCallback) {
                FindPayPwdMethodBean responseBean = new FindPayPwdMethodBean(response.getResponseJson());
                quickCardCallback.onUpdate(responseBean);
            }
        }
    };

    private Response.Listener<NetResponse> resetListener = new Response.Listener<NetResponse>() {
        @Override
        public void onResponse(NetResponse response) {
            if (null != response && null != resetCallback) {
                FindPayPwdMethodBean responseBean = new FindPayPwdMethodBean(response.getResponseJson());
                resetCallback.onUpdate(responseBean);
            }
        }
    };

    private Response.Listener<NetResponse> simPwdListener = new Response.Listener<NetResponse>() {
        @Override
        public void onResponse(NetResponse response) {
            // This listener differs from the other three. A null response yields onUpdate(null),
            // and so does a parse failure. A non-null response whose data is null triggers no
            // callback at all.
            if (simPwdCallback != null) {
                if (response != null) {
                    if (response.getData() != null) {
                        LogUtil.log("volley", "request　observer  :" + response.getData().toString());
                        try {
                            // The data object is converted to its string form and parsed back with
                            // fastjson into SpecialSecurityInfoBean. The bean is then stored on
                            // the same response that is passed to the callback.
                            SpecialSecurityInfoBean infoBean = JSON.parseObject(response.getData().toString(),
                                    SpecialSecurityInfoBean.class);
                            response.setSpecialSecurityInfo(infoBean);
                            simPwdCallback.onUpdate(response);
                        } catch (Exception e) {
                            LogUtil.log("volley", "error　observer  :" + e.getMessage());
                            simPwdCallback.onUpdate(null);
                        }
                    }
                } else {
                    simPwdCallback.onUpdate(null);
                }
            }
        }
    };
}
