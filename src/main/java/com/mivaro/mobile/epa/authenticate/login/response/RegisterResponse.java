/*
 * Parses a registration reply. It reads the header fields, then the three verification fields
 * under their same keys, then converts the nested responseData into a UserInfo2. accountInfo stays
 * null when responseData is absent.
 */
package com.mivaro.mobile.epa.authenticate.login.response;

import com.mivaro.mobile.epa.authenticate.login.constants.UserInfo2;
import com.mivaro.mobile.epa.authenticate.login.helper.JsonUtil;

import org.json.JSONObject;

public class RegisterResponse extends BaseResponse2 {
    public UserInfo2 accountInfo;

    public RegisterResponse() {
    }

    @Override
    public void parse(JSONObject json) throws Exception {
        super.parse(json);
        this.smsLoginTicket = JsonUtil.optString(json, "smsLoginTicket");
        this.maskBindPhone = JsonUtil.optString(json, "maskBindPhone");
        this.idCardLoginTicket = JsonUtil.optString(json, "idCardLoginTicket");
        JSONObject rspData = JsonUtil.optJSONObject(json, "responseData");
        if (rspData != null) {
            this.accountInfo = JsonUtil.parseUserInfo(rspData);
        }

    }
}
