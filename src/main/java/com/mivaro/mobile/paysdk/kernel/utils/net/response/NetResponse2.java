/*
 * Holds a config-style JSON reply with only responseCode and responseData. The raw responseData
 * stays in jsonData, while data stays null until a caller stores a parsed object.
 */
package com.mivaro.mobile.paysdk.kernel.utils.net.response;

import org.json.JSONObject;

/**
 * 配置类接口返回：responseCode 和 responseData，responseData 解析后的对象存放在 data 中
 */
public class NetResponse2 {

    private String responseCode;
    private Object jsonData;
    private Object data;

    public NetResponse2(JSONObject json) {
        responseCode = json.optString("responseCode");
        Object responseData = json.opt("responseData");
        // JSONObject.NULL becomes Java null, and a missing key also gives null.
        jsonData = responseData == JSONObject.NULL ? null : responseData;
    }

    public String getResponseCode() {
        return responseCode;
    }

    /**
     * 未解析的 responseData
     */
    public Object getJsonData() {
        return jsonData;
    }

    public Object getBody() {
        return jsonData;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Has the same effect as setData.
     */
    public void setParsedBody(Object parsedBody) {
        this.data = parsedBody;
    }
}
