/*
 * Holds one cashier-style JSON reply. The constructor copies responseCode, responseMsg,
 * upgradeInfo, loginButtonSwitch and detail as strings, and keeps responseData both as the raw
 * body and as the initial data. Callers that parse responseData replace data through setParsedBody
 * or setParsedData, while getBody keeps returning the unparsed value. Many getters are aliases
 * over the same field, so each of code, message, data, detail and error has one backing field.
 */
package com.mivaro.mobile.paysdk.kernel.utils.net.model;

import com.android.volley.VolleyError;
import com.mivaro.mobile.paysdk.kernel.password.model.SpecialSecurityInfoBean;

import org.json.JSONObject;

/**
 * 收银台接口返回：responseCode、responseMsg 和 responseData，responseData 解析后的对象存放在 data 中
 */
public class NetResponse {

    private String responseCode;
    private String responseMsg;
    private Object body;
    private Object data;
    private JSONObject responseJson;
    private String upgradeInfo;
    private String loginButtonSwitch;
    private String detail;
    /**
     * Only set through setError; neither constructor fills it.
     */
    private VolleyError error;
    private SpecialSecurityInfoBean specialSecurityInfo;

    /**
     * Leaves every field null, so isSuccess stays false until setCode stores '0000'.
     */
    public NetResponse() {
    }

    public NetResponse(JSONObject json) {
        responseJson = json;
        // optString gives an empty string for a missing key, so after parsing these fields are ''
        // rather than null.
        responseCode = json.optString("responseCode");
        responseMsg = json.optString("responseMsg");
        upgradeInfo = json.optString("upgradeInfo");
        loginButtonSwitch = json.optString("loginButtonSwitch");
        detail = json.optString("detail");
        Object responseData = json.opt("responseData");
        // JSONObject.NULL becomes Java null, so callers can test with == null; a missing key
        // already gives null from opt.
        body = responseData == JSONObject.NULL ? null : responseData;
        // data starts out equal to body and diverges only once a setter stores a parsed object.
        data = body;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getCode() {
        return responseCode;
    }

    public String getErrorCode() {
        return responseCode;
    }

    public void setCode(String code) {
        this.responseCode = code;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public String getResponseMessage() {
        return responseMsg;
    }

    public String getMessage() {
        return responseMsg;
    }

    public String getErrorMsg() {
        return responseMsg;
    }

    public String getErrorMessage() {
        return responseMsg;
    }

    public void setMessage(String message) {
        this.responseMsg = message;
    }

    public boolean isSuccess() {
        // Requires an exact match on '0000'; any other code, including empty or null, counts as
        // failure.
        return "0000".equals(responseCode);
    }

    /**
     * 未解析的 responseData
     */
    public Object getBody() {
        return body;
    }

    /**
     * responseData 解析后的对象，未解析时为 responseData 本身
     */
    public Object getData() {
        return data;
    }

    public Object getResponseData() {
        return data;
    }

    public void setParsedBody(Object parsedBody) {
        this.data = parsedBody;
    }

    public void setParsedData(Object parsedData) {
        this.data = parsedData;
    }

    public JSONObject getResponseJson() {
        return responseJson;
    }

    public String getOrigData() {
        // Re-serialises the whole reply, not just responseData, and returns null for an instance
        // built with the no-arg constructor.
        return responseJson == null ? null : responseJson.toString();
    }

    public String getUpgradeInfo() {
        return upgradeInfo;
    }

    public String getLoginButtonSwitch() {
        return loginButtonSwitch;
    }

    public String getDetail() {
        return detail;
    }

    public String getErrorExtra() {
        return detail;
    }

    public VolleyError getError() {
        return error;
    }

    public VolleyError getNetError() {
        return error;
    }

    public VolleyError getVolleyError() {
        return error;
    }

    public void setError(VolleyError error) {
        this.error = error;
    }

    public void setSpecialSecurityInfo(SpecialSecurityInfoBean specialSecurityInfo) {
        this.specialSecurityInfo = specialSecurityInfo;
    }
}
