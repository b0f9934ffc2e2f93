/*
 * Holds the header shared by the login replies: a status code and message, plus the login tickets
 * and masked phone that VerifyJumper.startVerify receives from LoginHelper. Subclasses override
 * parse, call super.parse first, then read their own keys from the same JSON object.
 */
package com.mivaro.mobile.epa.authenticate.login.response;

import com.mivaro.mobile.epa.authenticate.login.helper.JsonUtil;

import org.json.JSONObject;

public class BaseResponse2 {
    protected String responseCode;
    protected String responseMsg;
    public String smsLoginTicket;
    public String maskBindPhone;
    public String idCardLoginTicket;

    public BaseResponse2() {
    }

    public void parse(JSONObject json) throws Exception {
        this.responseCode = JsonUtil.optString(json, "responseCode");
        this.responseMsg = JsonUtil.optString(json, "responseMsg");
        this.smsLoginTicket = JsonUtil.optString(json, "smsLoginTicket");
        this.maskBindPhone = JsonUtil.optString(json, "maskBindPhone");
        this.idCardLoginTicket = JsonUtil.optString(json, "idCardLoginTicket");
    }

    /**
     * Success means exactly the code "0000". A null code compares unequal, so a reply that left
     * responseCode null counts as a failure.
     */
    public boolean isSuccess() {
        return "0000".equals(this.responseCode);
    }

    public String getResponseCode() {
        return this.responseCode;
    }

    public String getResponseMsg() {
        return this.responseMsg;
    }
}
