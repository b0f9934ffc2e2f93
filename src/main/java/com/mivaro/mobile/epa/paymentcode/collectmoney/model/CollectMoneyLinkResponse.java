/*
 * Reads a share-link response from a JSON object, copying the code, the link and the message only
 * when their keys exist.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.model;

import org.json.JSONObject;

public class CollectMoneyLinkResponse {

    private String responseCode;//请求码

    private String url;// 返回的分享链接

    private String responseMsg;//响应描述

    public CollectMoneyLinkResponse(JSONObject jsonObject) {
        parseJson(jsonObject);
    }

    protected void parseJson(JSONObject jsonObject) {
        // These keys start with capitals, unlike the other responses in this package, and a
        // missing key leaves its field null rather than set to a default.
        if (jsonObject.has("ResponseCode")) {
            responseCode = jsonObject.optString("ResponseCode");
        }
        if (jsonObject.has("url")) {
            url = jsonObject.optString("url");
        }
        if (jsonObject.has("ResponseMsg")) {
            responseMsg = jsonObject.optString("ResponseMsg");
        }
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getUrl() {
        return url;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

}
