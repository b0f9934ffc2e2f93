/*
 * Holds one reply: the whole JSON object, its code and message, and a data slot that starts as the
 * responseData object and may be replaced by processing code. Error fields and a flag are filled
 * only through setters. The generic getters cast the slot to whatever type the caller assigns it
 * to.
 */
package com.mivaro.epa_plugin.network.response;

import org.json.JSONObject;

/**
 * 接口返回: 整个报文(getJsonObject), 其中的 responseCode/responseMsg, 以及处理报文后放入的数据.
 * setData/setResponseData/setResult 放的是同一份数据, 按调用处的类型取出; 起初是报文中的 responseData 对象.
 */
public class ApiResponse {

    private JSONObject jsonObject;
    private String responseCode;
    private String responseMsg;
    /**
     * errorCode and errorMessage are never read from the JSON; only setErrorCode and
     * setErrorMessage fill them.
     */
    private String errorCode;
    private String errorMessage;
    private Object data;
    /**
     * Read back through getFlag and written through setResultData.
     */
    private Object resultData;

    public ApiResponse() {
    }

    public ApiResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        if (jsonObject != null) {
            // optString gives "" for a missing key, so these stay null only when the object itself
            // is null.
            responseCode = jsonObject.optString("responseCode");
            responseMsg = jsonObject.optString("responseMsg");
            data = jsonObject.optJSONObject("responseData");
        }
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public JSONObject getResponseJson() {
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

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * 处理后放入的数据; 没有时为整个报文 (扫码等接口的 ResponseData、state 在报文顶层)
     */
    @SuppressWarnings("unchecked")
    public <T> T getData() {
        // Unchecked cast, so a wrong target type surfaces as ClassCastException at the caller;
        // e.g. for {"responseCode":"0000","state":"1"} with no responseData, data is null and the
        // whole object is returned.
        return (T) (data != null ? data : jsonObject);
    }

    public void setData(Object data) {
        this.data = data;
    }

    @SuppressWarnings("unchecked")
    public <T> T getResponseData() {
        // No fallback here: null when there was no responseData object and nothing has been set.
        return (T) data;
    }

    public void setResponseData(Object data) {
        // All three setters write the same slot, so the last call wins.
        setData(data);
    }

    @SuppressWarnings("unchecked")
    public <T> T getResult() {
        return (T) data;
    }

    public void setResult(Object data) {
        setData(data);
    }

    /**
     * 处理结果标记(如白名单校验的 status)
     */
    public Object getFlag() {
        return resultData;
    }

    public void setResultData(Object resultData) {
        this.resultData = resultData;
    }
}
