/*
 * Sends every risk-check service call. The JSON body is encrypted with EpaEncrypt, URL-encoded as
 * UTF-8, and placed with the service name in the query string of safeHandler.do under the
 * configured base URL. The request is then queued on the shared Volley queue. Server replies are
 * split into success or failure by responseCode, and transport errors reach the same Listener.
 */
package com.mivaro.mobile.epa.riskcheckmanager.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 安控检测的请求: 业务数据加密后与 service 一起发往安全处理地址, responseCode 为 0000 时成功
 */
public class RcmRequest {

    public interface Listener {
        void onSuccess(JSONObject result);

        void onFail(String errorCode, String errorMsg);
    }

    public static void send(String service, JSONObject data, final Listener listener) {
        String encrypted = "";
        try {
            // If encryption or encoding throws, the exception is logged and the request still goes
            // out with an empty data parameter.
            encrypted = URLEncoder.encode(EpaEncrypt.pbeLocalEncrypt(data.toString()), "UTF-8");
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        String url = Environment_Config.getInstance().ftisUrl + "safeHandler.do?service=" + service + "&data=" + encrypted;
        NetworkBeanRequest request = new NetworkBeanRequest(url, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean response) {
                // A missing result is treated as an empty object, so it reaches onFail with empty
                // code and message instead of throwing.
                JSONObject result = response.result == null ? new JSONObject() : response.result;
                if ("0000".equals(result.optString("responseCode"))) {
                    listener.onSuccess(result);
                } else {
                    listener.onFail(result.optString("responseCode"), result.optString("responseMsg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport errors have no server code, so the code is an empty string and the
                // message comes from VolleyErrorHelper.
                listener.onFail("", VolleyErrorHelper.getMessage(error));
            }
        });
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }
}
