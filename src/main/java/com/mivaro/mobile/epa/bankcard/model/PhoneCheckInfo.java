/*
 * Holds the result of a phone check query. parseJson fills the fields from a JSON object and does
 * nothing for null. Each key is read only if present, with opt* readers that return a fallback
 * instead of throwing on an unreadable value.
 */
package com.mivaro.mobile.epa.bankcard.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneCheckInfo{
    private  boolean needCheckPhone; //是否去校验手机号
    private  String hidePhone;
    private String queryUrl;
    private String realAuthStatus;//实名认证状态
    private String verifieId;//交易验证id

    public void parseJson(JSONObject jsonObject) throws JSONException{
        if(jsonObject != null){
            if (jsonObject.has("isNeedCheckPhone")){
                // optBoolean accepts a boolean or the string "true" or "false": "true" gives true,
                // while "yes" or 1 gives false.
                needCheckPhone =  jsonObject.optBoolean("isNeedCheckPhone");
            }

            if(jsonObject.has("hidePhone")){
                hidePhone = jsonObject.optString("hidePhone");
            }

            if(jsonObject.has("queryUrl")){
                queryUrl = jsonObject.optString("queryUrl");
            }

            if(jsonObject.has("realAuthStatus")){
                realAuthStatus = jsonObject.optString("realAuthStatus");
            }
            if(jsonObject.has("verifieId")){
                verifieId = jsonObject.optString("verifieId");
            }
        }
    }

    public boolean isNeedCheckPhone() {
        return needCheckPhone;
    }

    public String getRealAuthStatus() {
        return realAuthStatus;
    }

    public String getHidePhone() {
        return hidePhone;
    }

    public String getQueryUrl() {
        return queryUrl;
    }

    public String getVerifieId() {
        return verifieId;
    }
}
