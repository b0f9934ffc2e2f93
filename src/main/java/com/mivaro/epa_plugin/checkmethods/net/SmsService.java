/*
 * Sends SMS requests for a scene: sendSmsCode asks for a code and verifySmsCode submits one. Both
 * share send, which builds an encrypted JSON payload and posts it to the SMS base URL plus the
 * service name and ".do". A response goes to onResult. A Volley error is turned into text by
 * ErrorHelper and passed to onError.
 */
package com.mivaro.epa_plugin.checkmethods.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.net.ApiRequest;
import com.mivaro.epa_plugin.net.BaseService;
import com.mivaro.epa_plugin.net.ErrorHelper;
import com.mivaro.epa_plugin.net.RequestManager;
import com.mivaro.epa_plugin.net.model.ApiResponse;
import com.mivaro.epa_plugin.utils.DataEncoder;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信校验: 向绑定手机发送验证码、校验验证码; sceneId 为业务场景
 */
public class SmsService extends BaseService {

    public interface SmsRequestCallback {
        void onResult(ApiResponse response);

        void onError(String errorMsg);
    }

    /**
     * Adds no methods, so any SmsRequestCallback can be passed to either call.
     */
    public interface SmsVerifyCallback extends SmsRequestCallback {
    }

    public void sendSmsCode(String sceneId, SmsRequestCallback callback) {
        // Passing a null smsCode makes send leave out the "smsCode" field.
        send("sendSmsCode", sceneId, null, callback);
    }

    public void verifySmsCode(String sceneId, String smsCode, SmsRequestCallback callback) {
        send("verifySmsCode", sceneId, smsCode, callback);
    }

    private void send(String service, String sceneId, String smsCode, final SmsRequestCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("sceneId", sceneId);
            // Skipped for sendSmsCode, so its payload holds only sceneId.
            if (smsCode != null) {
                data.put("smsCode", smsCode);
            }
        } catch (JSONException e) {
            // 字符串字段, 不会失败
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("service", service));
        params.add(new BasicNameValuePair("data", DataEncoder.encrypt(data.toString())));
        ApiRequest request = new ApiRequest(UrlConfig.getInstance().smsCodeBaseUrl + service + ".do", params,
                new Response.Listener<ApiResponse>() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        // callback is used without a null check, so callers must pass one.
                        callback.onResult(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(ErrorHelper.getErrorMessage(error));
            }
        });
        RequestManager.getInstance().addToRequestQueueWithoutCache(request, this);
    }
}
