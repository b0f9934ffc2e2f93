/*
 * Wraps a whole JSON response and reads responseCode and responseMsg from it on demand, returning
 * empty strings when there is no JSON or no such key.
 */
package com.mivaro.mobile.epa.NetworkKits.net.basic;

import org.json.JSONObject;

/**
 * 网络请求返回的报文: result 为整个 JSON 报文, responseCode/responseMsg 取自其中
 */
public class NetworkBean {

    /**
     * Public and mutable; SingleDecryptNetworkBean passes a decrypted object here through the
     * constructor instead of the raw response.
     */
    public JSONObject result;

    public NetworkBean() {
    }

    public NetworkBean(JSONObject result) {
        this.result = result;
    }

    public JSONObject getResult() {
        return result;
    }

    /**
     * 报文中的 responseCode, 没有时为空串
     */
    public String getResponseCode() {
        return result == null ? "" : result.optString("responseCode");
    }

    public String getResponseMsg() {
        return result == null ? "" : result.optString("responseMsg");
    }
}
