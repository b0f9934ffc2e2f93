/*
 * Volley request that intercepts delivered responses. deliverResponse hands each bean to
 * handleResponse, which turns responseCode 5015 into a logon request through ModifySession and
 * passes everything else to the listener. getHeaders attaches the risk token, channel and terminal
 * type every time it is asked.
 */
package com.mivaro.mobile.epa.modifymobile.model;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;
import com.mivaro.mobile.epa.modifymobile.AppContextHolder;
import com.mivaro.mobile.epa.modifymobile.d.ModifyConfig;
import com.mivaro.mobile.epa.modifymobile.d.ModifySession;

import java.util.HashMap;
import java.util.Map;

public class ModifyRequest extends NetworkBeanRequest {

    private String url;
    private Map<String, String> headers;
    private Response.ErrorListener errorListener;
    private Response.Listener<NetworkBean> responseListener;

    public ModifyRequest(String url, Response.Listener<NetworkBean> listener,
                         Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        this.url = url;
        this.responseListener = listener;
        this.errorListener = errorListener;
    }

    protected void handleResponse(NetworkBean response) {
        // A missing listener, bean or result JSON drops the response silently, and no listener is
        // called.
        if (responseListener == null || response == null || response.result == null) {
            return;
        }
        // A 5015 code never reaches the response listener, so a caller waiting on it gets no
        // callback for that request.
        if ("5015".equals(response.result.optString("responseCode"))) {
            // 需要登录
            ModifySession.requestLogon(AppContextHolder.getContext(), new ModifySession.LogonCallback() {
            });
        } else {
            responseListener.onResponse(response);
        }
    }

    @Override
    protected void deliverResponse(NetworkBean response) {
        handleResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The map is reused across calls, but the three values are re-read each time, so a newer
        // token or channel is picked up.
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put("apptoken", RiskTokenUtil.getInstance().getToken());
        headers.put("eppVersion", ModifySession.getChannel());
        headers.put("terminalType", ModifyConfig.getTerminalType());
        return headers;
    }
}
