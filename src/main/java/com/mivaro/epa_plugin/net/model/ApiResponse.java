/*
 * Base result type filled from a reply's JSON object: the constructor keeps the whole object and
 * calls the overridable parseJson to copy responseCode, responseMsg, isSuccess and the
 * responseData object into fields.
 */
package com.mivaro.epa_plugin.net.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口返回的基类: 构造时用 parseJson 解析报文, 子类在 parseJson 中取自己的字段.
 * getData/getJsonData 为报文中的 responseData 对象.
 */
public class ApiResponse {

    protected JSONObject jsonObject;
    protected String responseCode;
    protected String responseMsg;
    protected JSONObject data;
    protected Object object;
    protected String isSuccess;

    public ApiResponse() {
    }

    /**
     * Subclass field initializers run after this constructor, so fields that an overriding
     * parseJson fills must not also have initializers, or they are reset.
     */
    public ApiResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        if (jsonObject != null) {
            try {
                parseJson(jsonObject);
            } catch (JSONException e) {
                // The base parseJson uses only opt getters, so this is reached only from an
                // override; fields set before the throw keep their values.
                responseCode = "define_error";
            }
        }
    }

    public void parseJson(JSONObject jsonObject) throws JSONException {
        responseCode = jsonObject.optString("responseCode");
        responseMsg = jsonObject.optString("responseMsg");
        // Null when responseData is missing or is not a JSON object.
        data = jsonObject.optJSONObject("responseData");
        isSuccess = jsonObject.optString("isSuccess");
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public JSONObject getData() {
        return data;
    }

    public JSONObject getJsonData() {
        return data;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    /**
     * 由报文解析出的业务对象
     */
    public Object getObject() {
        // Filled only through setObject; parsing never sets it.
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
