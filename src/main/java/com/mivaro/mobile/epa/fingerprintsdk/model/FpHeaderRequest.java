/*
 * Volley request for a NetworkBean whose headers are read from FpGlobalState when the request is
 * sent: the source type, the biz id under the key fpEppVersion, and the host package name as
 * appId.
 */
package com.mivaro.mobile.epa.fingerprintsdk.model;

import com.android.volley.Response;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpGlobalState;

import java.util.HashMap;
import java.util.Map;

public class FpHeaderRequest extends NetworkBeanRequest {

    public FpHeaderRequest(String url, String rawData, Response.Listener<NetworkBean> listener,
            Response.ErrorListener errorListener) {
        super(url, rawData, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on each call without the superclass headers, so only these three are
        // sent.
        Map<String, String> map = new HashMap<>();

        map.put("fpTerminalType", FpGlobalState.getSourceType());
        map.put("fpEppVersion", FpGlobalState.getBizId());
        map.put("appId", FpGlobalState.getPackageName());

        return map;
    }
}
