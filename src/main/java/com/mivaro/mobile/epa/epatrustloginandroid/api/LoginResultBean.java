/*
 * Wraps a login response by taking the JSON result object that NetworkBean extracts, or an empty
 * object when there is none. It then reads a response code, message and success flag from several
 * alternative key spellings. Parsing runs once, in the constructor, and any exception it throws is
 * only logged, so fields read before the failure stay set and the rest stay null.
 */
package com.mivaro.mobile.epa.epatrustloginandroid.api;

import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResultBean extends NetworkBean {
    private JSONObject json;

    private String successFlag;

    // 原返回的ResponseCode
    private String responseCode;

    // 原返回的Msg
    private String responseMsg;

    /**
     * Leaves json and every parsed field null, so getJson returns null here.
     */
    public LoginResultBean() {
        // Do nothing.
    }

    public LoginResultBean(JSONObject json) {
        super(json);
        // 将NetworkBean 的result 用到自己的json上来
        if (result == null){
            // With an empty object, parseJson finds no keys and all parsed fields stay null.
            this.json = new JSONObject();
        }else{
            this.json = result;
        }
        try {
            parseJson(this.json);
        } catch (Exception e) {
            LogUtils.e("TLBasicBean", e.toString());
        }
    }

    public JSONObject getJson() {
        return json;
    }

    @Override
    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    @Override
    public String getResponseMsg() {
        return responseMsg;
    }
    /**
     * 解析json数据
     * 
     * @param json
     * @throws JSONException
     */
    public void parseJson(JSONObject json) throws JSONException {
        // --代表两者都有可能
        /** 外层数据文件解释：responseCode/responseMsg--服务器自定义, */
        if (json.has("responseCode")) {//业务返回码解析
            // Only the first key found is read, in the order responseCode, errorCode,
            // ResponseCode.
            responseCode = json.getString("responseCode");
        } else if (json.has("errorCode")) {
            responseCode = json.getString("errorCode");
        } else if (json.has("ResponseCode")) {
            responseCode = json.getString("ResponseCode");
        }

        if (json.has("responseMsg")) {
            responseMsg = json.getString("responseMsg");
        } else if (json.has("errorMsg")) {
            responseMsg = json.getString("errorMsg");
        }

        if (json.has("isSuccess")) {
            successFlag = json.getString("isSuccess");
        }

        if (json.has("is_success")) {
            successFlag = json.getString("is_success");
        }

        // Checked last, so it overrides isSuccess and is_success: for example, isSuccess "F" with
        // success true gives "T".
        if (json.has("success")) {
            if (json.getBoolean("success")) {
                successFlag = "T";
            } else {
                successFlag = "F";
            }
        }
    }
}
