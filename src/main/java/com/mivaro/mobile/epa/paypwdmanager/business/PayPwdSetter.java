/*
 * Holds the server calls of the password flow, which are a status query and the password submit,
 * and the shared send used by PayPwdModel too. Each call builds a JSON body that includes the app
 * token, and send encrypts it and posts it form-encoded to the trade service under
 * paymentPassWord/. Responses are mapped to the caller's callback, where only response code "0000"
 * is success. Transport errors report an empty code with a Volley-derived message.
 */
package com.mivaro.mobile.epa.paypwdmanager.business;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置支付密码的服务端请求，发往交易服务的 paymentPassWord/
 */
public class PayPwdSetter {

    /**
     * Tag given to every request added to the Volley queue.
     */
    private static final String TAG = "PayPwdSetter";

    /**
     * Gets the status query result: either whether a pay password exists, or an error code and
     * message.
     */
    public interface SetCallback {
        void onResult(boolean hasPayPwd);

        void onError(String code, String errMsg);
    }

    public interface ConfirmCallback {
        void onResult(String result);

        void onError(String code, String errMsg);
    }

    public interface SubmitCallback {
        void onSuccess();

        void onFail(String code, String errMsg);
    }

    /**
     * 查询用户是否已设置支付密码
     */
    public void requestSetInfo(final SetCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("appToken", RiskTokenUtil.getInstance().getToken());
        } catch (JSONException ignored) {
        }
        send("queryPayPwdStatus", data, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean response) {
                if (callback == null) {
                    return;
                }
                // Success needs both a non-null result object and code "0000"; a "0000" response
                // without a result goes to onError.
                if (response.getResult() != null && "0000".equals(response.getResponseCode())) {
                    // optBoolean yields false when payPwdStatus is missing or not boolean.
                    callback.onResult(response.getResult().optBoolean("payPwdStatus"));
                } else {
                    callback.onError(response.getResponseCode(), response.getResponseMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    // The empty code marks a network or transport failure rather than a server
                    // reply.
                    callback.onError("", VolleyErrorHelper.getMessage(error));
                }
            }
        });
    }

    /**
     * 提交新支付密码
     *
     * @param sessionJson 安控验证返回的会话数据，随密码一并上送
     * @param payPwd      编码后的密码
     * @param jotFlag     随手记标志
     */
    public void submitPayPwd(JSONObject sessionJson, String payPwd, String jotFlag, final SubmitCallback callback) {
        JSONObject data = new JSONObject();
        try {
            // Session keys are copied first, so payPwd, jotFlag and appToken put afterwards
            // overwrite any session entries with the same names.
            if (sessionJson != null) {
                Iterator<String> keys = sessionJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    data.put(key, sessionJson.get(key));
                }
            }
            data.put("payPwd", payPwd);
            data.put("jotFlag", jotFlag);
            data.put("appToken", RiskTokenUtil.getInstance().getToken());
        } catch (JSONException e) {
            // When the body cannot be built, nothing is sent and the callback fails once with an
            // empty code.
            if (callback != null) {
                callback.onFail("", e.getMessage());
            }
            return;
        }
        send("setPayPwd", data, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean response) {
                if (callback == null) {
                    return;
                }
                // Success is decided by the response code alone; no result object is required,
                // unlike requestSetInfo.
                if ("0000".equals(response.getResponseCode())) {
                    callback.onSuccess();
                } else {
                    callback.onFail(response.getResponseCode(), response.getResponseMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onFail("", VolleyErrorHelper.getMessage(error));
                }
            }
        });
    }

    /**
     * Package-private entry shared with PayPwdModel. It assumes data is non-null, since
     * data.toString() is called.
     */
    void send(String service, JSONObject data, Response.Listener<NetworkBean> listener,
                      Response.ErrorListener errorListener) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("service", service));
        // The form has two fields: service in plain text and data holding the PBE-encrypted JSON
        // string.
        params.add(new BasicNameValuePair("data", EpaEncrypt.pbeLocalEncrypt(data.toString())));
        // For example, service "setPayPwd" posts to the trade server base URL followed by
        // paymentPassWord/setPayPwd.do.
        String url = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade)
                + "paymentPassWord/" + service + ".do";
        // The body is the two pairs URL-encoded as UTF-8, in the form service=...&data=....
        NetworkBeanRequest request = new NetworkBeanRequest(url, URLEncodedUtils.format(params, "UTF-8"),
                listener, errorListener);
        VolleyRequestController.getInstance().addToRequestQueue(request, TAG, false);
    }
}
